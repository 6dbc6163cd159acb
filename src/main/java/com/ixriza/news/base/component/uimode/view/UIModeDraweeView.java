/*
 * Drawee view that can lock its measured size to a ratio through a RatioMeasurer created lazily.
 * Until setRatio or setRatioSize is first called, it measures normally. After that, each measure
 * pass turns the incoming specs into exact specs at the stored ratio before handing them to the
 * superclass.
 */
package com.ixriza.news.base.component.uimode.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixriza.news.base.component.uimode.RatioMeasurer;

public class UIModeDraweeView extends BaseDraweeView {
    private RatioMeasurer ratioHelper;

    public UIModeDraweeView(Context context) {
        this(context, null, 0);
    }

    public UIModeDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIModeDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setRatioSize(int contentWidth) {
        // Uses the argument as ratioWidth against a fixed ratioHeight of 380 in FIXED_WIDTH mode,
        // without requesting layout. For example, 760 makes the height half the measured width.
        setRatio(contentWidth, 380, RatioMeasurer.AspectMode.FIXED_WIDTH, false);
    }

    public final void setRatio(int width, int height, @RatioMeasurer.AspectMode int aspectMode, boolean isNowDownload) {
        if (ratioHelper == null) {
            ratioHelper = new RatioMeasurer(this);
        }
        // Only a changed ratio or mode is stored, and layout is requested only when isNowDownload
        // is true. Otherwise the new ratio takes effect at the next measure pass.
        if (ratioHelper.ratioWidth != width || ratioHelper.ratioHeight != height || ratioHelper.aspectMode != aspectMode) {
            ratioHelper.ratioWidth = width;
            ratioHelper.ratioHeight = height;
            ratioHelper.aspectMode = aspectMode;
            if (isNowDownload) {
                ratioHelper.view.requestLayout();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode() && ratioHelper != null) {
            ratioHelper.measureWithRatio(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(ratioHelper.measuredWidth, ratioHelper.measuredHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
