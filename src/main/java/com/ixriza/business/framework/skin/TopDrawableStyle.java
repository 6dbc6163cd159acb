/*
 * Skin attribute for a TextView's top compound drawable, placed in slot 1 of the left, top, right,
 * bottom array.
 */
package com.ixriza.business.framework.skin;

import android.graphics.drawable.Drawable;

final class TopDrawableStyle extends CompoundDrawableStyle {

    @Override
    final void placeDrawable(Drawable drawable, Drawable[] drawables) {
        drawables[1] = drawable;
    }

    @Override
    protected final String defaultAttrName() {
        return "drawableTop";
    }
}
