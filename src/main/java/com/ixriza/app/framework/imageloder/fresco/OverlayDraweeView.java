/*
 * Paints an extra drawable over the Fresco-loaded image. setOverlayDrawable creates an
 * OverlayHolder bound to this view on first use, stores the drawable and invalidates the view.
 * onDraw then draws the normal image first and the overlay second, so the overlay always sits on
 * top. hasOverlay reports whether a drawable is currently set.
 */
package com.ixriza.app.framework.imageloder.fresco;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixriza.app.framework.imageloder.overlay.OverlayHolder;

public class OverlayDraweeView extends SimpleDraweeView {
    private OverlayHolder overlay;

    public OverlayDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public OverlayDraweeView(Context context) {
        super(context);
    }

    public OverlayDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OverlayDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (overlay != null) {
            OverlayHolder holder = overlay;
            if (canvas != null && holder.drawable != null) {
                // Halving the size puts the canvas origin at the view's centre, for example 300 by
                // 200 gives 150, 100. A drawable with bounds -20, -20, 20, 20 then appears
                // centred.
                int left = holder.view.getWidth() >> 1;
                int top = holder.view.getHeight() >> 1;
                // Save and restore keep the translation from affecting anything drawn on this
                // canvas afterwards.
                canvas.save();
                canvas.translate((float) left, (float) top);
                holder.drawable.draw(canvas);
                canvas.restore();
            }
        }

    }

    public void setOverlayDrawable(Drawable drawable) {
        if (overlay == null) {
            overlay = new OverlayHolder(this);
        }
        // Passing null keeps the holder but clears the drawable, so hasOverlay returns false and
        // onDraw skips the overlay.
        overlay.drawable = drawable;
        overlay.view.invalidate();
    }

    public final boolean hasOverlay() {
        return overlay != null && overlay.drawable != null;
    }
}
