/*
 * Image view built on BaseImageView that measures through a RatioMeasurer when ratioHelper holds
 * one, and otherwise measures as a normal image view.
 */
package com.ixriza.news.base.component.uimode.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixriza.news.base.component.uimode.RatioMeasurer;

public class UIModeImageView extends BaseImageView {

    private RatioMeasurer ratioHelper;

    public UIModeImageView(Context context) {
        this(context, null, 0);
    }

    public UIModeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIModeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In layout preview, or without a helper, the normal measure runs. Otherwise the helper's
        // stored results go to setMeasuredDimension as they are, and the superclass measure is
        // skipped.
        if (!isInEditMode() && ratioHelper != null) {
            ratioHelper.measureWithRatio(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(ratioHelper.measuredWidth, ratioHelper.measuredHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
