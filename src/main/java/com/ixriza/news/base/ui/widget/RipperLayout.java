/*
 * A linear layout that draws a SelectableBackground over its content and keeps it in step with the
 * view. State changes, size, touch hotspot and state jumps are forwarded to it, and verifyDrawable
 * accepts its drawable so its invalidations redraw this view.
 */
package com.ixriza.news.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ixriza.bussiness.framework.core.component.view.SelectableBackground;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;

public class RipperLayout extends UIModeLinearLayout {
    /**
     * The initializer runs after the superclass constructor returns, so getContext() already holds
     * the context passed in.
     */
    SelectableBackground ripple = new SelectableBackground(getContext(), this);

    public RipperLayout(Context context) {
        this(context,null);
    }

    public RipperLayout(final Context context,final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        ripple.updateDrawableState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ripple.setSize(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw, so the ripple appears above the background and the children.
        ripple.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this check, invalidations from the ripple's own drawable would not trigger a
        // redraw of this layout.
        return super.verifyDrawable(who) || ripple.isOwnDrawable(who);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        ripple.jumpToCurrentState();
    }

    @Override
    public void drawableHotspotChanged(final float x, final float y) {
        super.drawableHotspotChanged(x, y);
        ripple.setHotspot(x, y);
    }
}
