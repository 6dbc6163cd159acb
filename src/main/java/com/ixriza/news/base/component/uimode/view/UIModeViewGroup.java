/*
 * Abstract ViewGroup base with chained constructors and a setBackgroundSkin that passes a
 * background resource id to StyleBinder. Subclasses must still supply onLayout, which ViewGroup
 * leaves abstract.
 */
package com.ixriza.news.base.component.uimode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ixriza.business.framework.skin.StyleBinder;

public abstract class UIModeViewGroup extends ViewGroup {

    public UIModeViewGroup(Context context) {
        this(context, null);
    }

    public UIModeViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIModeViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackgroundSkin(int resId) {
        StyleBinder.applyBackground(this, resId);
    }

}
