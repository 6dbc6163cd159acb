/*
 * Pairs an overlay drawable with the view that hosts it and gets invalidated.
 */
package com.ixriza.app.framework.imageloder.overlay;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class OverlayHolder {
    public Drawable drawable;
    public View view;

    public OverlayHolder(View view) {
        this.view = view;
    }
}
