/*
 * A FrameLayout that only stores two click listeners, one for replay and one for learn more,
 * behind getters and setters. Nothing in this class attaches them to a child view, so whatever
 * builds the overlay has to read them and wire them up; each stays null until its setter is
 * called.
 */
package com.ixriza.news.news.ad.applovin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InlineCarouselCardReplayOverlay extends FrameLayout {

    private OnClickListener replayClickListener;
    private OnClickListener learnMoreClickListener;

    public InlineCarouselCardReplayOverlay(Context context) {
        super(context);
    }

    public InlineCarouselCardReplayOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InlineCarouselCardReplayOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnClickListener getReplayClickListener() {
        return replayClickListener;
    }

    public void setReplayClickListener(OnClickListener replayClickListener) {
        this.replayClickListener = replayClickListener;
    }

    public OnClickListener getLearnMoreClickListener() {
        return learnMoreClickListener;
    }

    public void setLearnMoreClickListener(OnClickListener learnMoreClickListener) {
        this.learnMoreClickListener = learnMoreClickListener;
    }


}
