/*
 * Computes fixed-ratio measure specs for a view. One side is taken from the incoming spec and the
 * other is derived from ratioWidth:ratioHeight. Callers set the public ratio and mode fields, call
 * measureWithRatio from onMeasure, then read measuredWidth and measuredHeight.
 */
package com.ixriza.news.base.component.uimode;

import android.support.annotation.IntDef;
import android.view.View;

public final class RatioMeasurer {

    @IntDef({AspectMode.FIXED_WIDTH, AspectMode.FIXED_HEIGHT})
    public @interface AspectMode {
        int FIXED_WIDTH = 1;
        int FIXED_HEIGHT = 2;
    }

    public View view;

    public int ratioWidth;
    public int ratioHeight;
    public int aspectMode = AspectMode.FIXED_WIDTH;
    /**
     * Despite their names, both fields hold packed measure specs in EXACTLY mode, not plain pixel
     * sizes.
     */
    public int measuredWidth;
    public int measuredHeight;

    public RatioMeasurer(View view) {
        this.view = view;
    }

    public final void measureWithRatio(int widthMeasureSpec, int heightMeasureSpec) {

        // If either ratio part is zero or negative, the outputs are left as they were.
        if (ratioWidth <= 0 || ratioHeight <= 0)
            return;

        int contentWidth;
        int contentHeight;

        if (aspectMode == AspectMode.FIXED_WIDTH) {

            contentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 1080 with ratio 16:9 gives 1080 × 9 / 16 = 607.5, truncated to
            // 607.
            contentHeight = (int) ((float) contentWidth * ratioHeight / ratioWidth);

            measuredWidth = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY);
            measuredHeight = View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY);

        } else {

            // Any aspectMode other than FIXED_WIDTH takes this branch, keeping the height and
            // deriving the width.
            contentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            contentWidth = (int) ((float) contentHeight * ratioWidth / ratioHeight);

            measuredWidth = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY);
            measuredHeight = View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY);
        }
    }
}
