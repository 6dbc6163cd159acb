/*
 * Abstract AppCompat image view base whose constructors chain to the three-argument form. It
 * routes image and background resource ids through StyleBinder rather than the plain setters, so
 * subclasses such as UIModeImageView inherit both.
 */
package com.ixriza.news.base.component.uimode.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ixriza.business.framework.skin.StyleBinder;

public abstract class BaseImageView extends AppCompatImageView {


    public BaseImageView(Context context) {
        this(context, null);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageSkin(int resId) {
        StyleBinder.applySrc(this, resId);
    }

    public void setBackgroundSkin(int resId) {
        StyleBinder.applyBackground(this, resId);
    }
}
