/*
 * LinearLayout whose constructors chain to the three-argument form. Its setBackgroundSkin passes a
 * background resource id to StyleBinder instead of setting the background directly.
 */
package com.ixriza.news.base.component.uimode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixriza.business.framework.skin.StyleBinder;

public class UIModeLinearLayout extends LinearLayout {

    public UIModeLinearLayout(Context context) {
        this(context, null);
    }

    public UIModeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIModeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackgroundSkin(int resId) {
        StyleBinder.applyBackground(this, resId);
    }
}
