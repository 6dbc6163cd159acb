/*
 * Skin attribute for a TextView's right compound drawable, placed in slot 2 of the left, top,
 * right, bottom array.
 */
package com.ixriza.business.framework.skin;

import android.graphics.drawable.Drawable;

final class RightDrawableStyle extends CompoundDrawableStyle {

    @Override
    final void placeDrawable(Drawable drawable, Drawable[] drawables) {
        drawables[2] = drawable;
    }

    @Override
    protected final String defaultAttrName() {
        return "drawableRight";
    }
}
