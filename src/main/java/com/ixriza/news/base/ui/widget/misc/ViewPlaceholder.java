/*
 * View that starts as GONE and has an empty draw(). As a result it renders nothing, not even its
 * background, even if it is later made visible.
 */
package com.ixriza.news.base.ui.widget.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class ViewPlaceholder extends View {
    public ViewPlaceholder(Context context) {
        this(context, null);
    }

    public ViewPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void draw(Canvas canvas) {

    }


}
