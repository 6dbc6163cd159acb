/*
 * ConstraintLayout whose constructors chain to the three-argument form. It adds a
 * setBackgroundSkin that hands the background resource to StyleBinder.
 */
package com.ixriza.news.base.component.uimode.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.ixriza.business.framework.skin.StyleBinder;

public class UIModeConstraintLayout extends ConstraintLayout {

    public UIModeConstraintLayout(Context context) {
        this(context, null);
    }

    public UIModeConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIModeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes a resource id, not a drawable or colour value.
     */
    public void setBackgroundSkin(int resId) {
        StyleBinder.applyBackground(this, resId);
    }
}
