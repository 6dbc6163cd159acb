/*
 * Sizes a frame to a 16:9 box computed from the offered width, capped so the height never exceeds
 * a screen-size limit. onMeasure takes the width from the width spec, picks the limit by
 * orientation, and shrinks both sides in proportion when the box is too tall. It then passes exact
 * specs to FrameLayout.
 */
package com.ixriza.news.news.content.video.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixriza.business.framework.base.io.DeviceUtils;

public class AutoFullRatioLayout extends FrameLayout {

    public AutoFullRatioLayout(Context context) {
        this(context, null);
    }

    public AutoFullRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // For example, a width of 1080 gives 9*1080/16 = 607 after truncation. The incoming height
        // spec is never read.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (9F * width / 16F);

        int screenHeight;
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenHeight = DeviceUtils.getScreenWidth(getContext());
        } else {
            screenHeight = DeviceUtils.getScreenHeight(getContext());
        }

        // clamp to the screen and shrink the width to keep 16:9
        if (height > screenHeight) {
            // The width is scaled by the same factor as the height: a box 1920 wide and 1080 tall
            // with a limit of 1000 becomes 1920*1000/1080 = 1777 wide.
            width = width * screenHeight / height;
            height = screenHeight;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
