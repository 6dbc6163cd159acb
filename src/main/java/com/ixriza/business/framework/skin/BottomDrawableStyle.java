/*
 * Skin attribute for a TextView's bottom compound drawable, placed in slot 3 of the left, top,
 * right, bottom array.
 */
package com.ixriza.business.framework.skin;

import android.graphics.drawable.Drawable;

final class BottomDrawableStyle extends CompoundDrawableStyle {

    @Override
    final void placeDrawable(Drawable drawable, Drawable[] drawables) {
        drawables[3] = drawable;
    }

    @Override
    protected final String defaultAttrName() {
        return "drawableBottom";
    }
}
