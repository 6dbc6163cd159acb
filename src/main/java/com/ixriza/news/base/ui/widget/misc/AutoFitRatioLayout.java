/*
 * Sizes a FrameLayout from a width:height ratio. setRatio stores the ratio in a RatioMeasurer
 * created on first use. onMeasure lets that measurer turn the parent's specs into a width and
 * height, then forces that size on the frame as exact specs. Before setRatio is first called, and
 * in the layout editor, the frame measures like a plain FrameLayout.
 */
package com.ixriza.news.base.ui.widget.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixriza.news.base.component.uimode.RatioMeasurer;

/**
 * A frame whose height follows its width at the ratio set with setRatio (for example 750:380).
 */
public class AutoFitRatioLayout extends FrameLayout {

    private RatioMeasurer ratioHelper;

    public AutoFitRatioLayout(Context context) {
        super(context);
    }

    public AutoFitRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitRatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(int width, int height) {
        if (ratioHelper == null) {
            ratioHelper = new RatioMeasurer(this);
        }
        // A relayout is requested only when the ratio really changes, so calling setRatio again
        // with the same values on each bind costs nothing.
        if (ratioHelper.ratioWidth != width || ratioHelper.ratioHeight != height) {
            ratioHelper.ratioWidth = width;
            ratioHelper.ratioHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isInEditMode() && ratioHelper != null) {
            ratioHelper.measureWithRatio(widthMeasureSpec, heightMeasureSpec);
            // EXACTLY specs make FrameLayout take the computed size instead of sizing itself from
            // its children.
            super.onMeasure(MeasureSpec.makeMeasureSpec(ratioHelper.measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(ratioHelper.measuredHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
