/*
 * Loads the theme's selectableItemBackground drawable and forwards state, bounds, drawing, hotspot
 * and state jumps from a host view to it. Every method checks for null, since the theme may not
 * supply the drawable.
 */
package com.ixriza.bussiness.framework.core.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixriza.business_framework.core.R;

public final class SelectableBackground {
    private Context context;
    private View hostView;
    private Drawable background;

    public SelectableBackground(Context context, View hostView) {
        this.context = context;
        this.hostView = hostView;

        // Reads one attribute from the current theme. The TypedArray is recycled once the drawable
        // has been taken.
        TypedArray a = this.context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        background = a.getDrawable(0);
        if (background != null) {
            // Makes the host the drawable's callback, so the drawable's invalidations and
            // animations go to the host view.
            background.setCallback(this.hostView);
        }
        a.recycle();
    }

    //region Drawable Delegate
    public final void updateDrawableState() {
        // Copies the host's current drawable state, such as pressed or focused, to the drawable,
        // then redraws the host.
        if (background != null) {
            background.setState(hostView.getDrawableState());
            hostView.invalidate();
        }
    }

    public final void setSize(int width, int height) {
        if (background != null) {
            // Bounds start at the origin, so the drawable covers the host's own area.
            background.setBounds(0, 0, width, height);
        }
    }

    public final void draw(Canvas canvas) {
        if (background != null)
            background.draw(canvas);
    }

    public final boolean isOwnDrawable(Drawable drawable) {
        // Lets the host tell whether a drawable belongs to this helper.
        return drawable == background;
    }

    public final void jumpToCurrentState() {
        if (background != null) {
            background.jumpToCurrentState();
        }
    }

    public final void setHotspot(float x, float y) {
        if (background != null) {
            // Moves the ripple's or highlight's origin to the touch point.
            background.setHotspot(x, y);
        }
    }
    //endregion
}
