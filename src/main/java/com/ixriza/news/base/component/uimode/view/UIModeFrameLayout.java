/*
 * FrameLayout whose constructors chain to the three-argument form. Its setBackgroundSkin passes a
 * background resource id to StyleBinder instead of setting the background directly.
 */
package com.ixriza.news.base.component.uimode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixriza.business.framework.skin.StyleBinder;

public class UIModeFrameLayout extends FrameLayout {

    public UIModeFrameLayout(Context context) {
        this(context, null);
    }

    public UIModeFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIModeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackgroundSkin(int resId) {
        StyleBinder.applyBackground(this, resId);
    }
}
