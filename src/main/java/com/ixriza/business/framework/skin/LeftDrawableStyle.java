/*
 * Skin attribute for a TextView's left compound drawable, placed in slot 0 of the left, top,
 * right, bottom array.
 */
package com.ixriza.business.framework.skin;

import android.graphics.drawable.Drawable;

final class LeftDrawableStyle extends CompoundDrawableStyle {

    @Override
    final void placeDrawable(Drawable drawable, Drawable[] drawables) {
        drawables[0] = drawable;
    }

    @Override
    protected final String defaultAttrName() {
        return "drawableLeft";
    }
}
