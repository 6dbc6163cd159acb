/*
 * Adds skin setters for image and background to MeasureDraweeView. Each passes a resource id to
 * StyleBinder instead of setting the drawable directly.
 */
package com.ixriza.news.base.component.uimode.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.base.component.view.MeasureDraweeView;

public class BaseDraweeView extends MeasureDraweeView {


    public BaseDraweeView(Context context) {
        this(context, null);
    }

    public BaseDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Calls the two-argument superclass constructor, so defStyleAttr is not passed on.
        super(context, attrs);
    }

    public void setImageSkin(int resId) {
        StyleBinder.applySrc(this, resId);
    }


    public void setBackgroundSkin(int resId) {
        StyleBinder.applyBackground(this, resId);
    }
}
