/*
 * A ViewFlipper that cycles its child views every five seconds with the hot-spot slide-in and
 * slide-out animations, inset 15 dp from the left. Flipping is tied to window attachment: it
 * starts when attached and stops when detached. The datas list is only stored and returned here.
 */
package com.ixriza.news.news.board.itemview.card.hotspot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.news.R;
import com.ixriza.news.news.board.data.ContentInfo;

import java.util.List;

public class HotSpotFlipperView extends ViewFlipper {

    public List<ContentInfo> datas;

    public HotSpotFlipperView(Context context) {
        this(context, null);
    }

    public HotSpotFlipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is in milliseconds, so each child stays visible for 5 seconds.
        setFlipInterval(5000);
        // dp2px converts the 15 dp left inset to pixels for the current screen density; the other
        // three sides get no padding.
        setPadding(DeviceUtils.dp2px(context, 15.0F), 0, 0, 0);
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.hotspot_text_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.hotspot_text_out));
    }

    public List<ContentInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<ContentInfo> datas) {
        this.datas = datas;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipping startFlipping when already running avoids restarting the cycle on a repeated
        // attach.
        if (isFlipping()) {
            return;
        }
        startFlipping();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a running flipper is stopped; a detached view keeps no pending flip.
        if (!isFlipping()) {
            return;
        }
        stopFlipping();
    }
}
