/*
 * Shared skin logic for TextView compound drawables: applySkin loads the drawable from
 * SkinResources, sizes it, and lets each subclass's placeDrawable put it into one slot of the
 * left, top, right, bottom array before all four are written back.
 */
package com.ixriza.business.framework.skin;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

abstract class CompoundDrawableStyle extends SkinAttr {

    @Override
    public final void applySkin(boolean isToolBar) {
        if (getView() instanceof TextView) {
            Drawable drawable = SkinResources.SkinResourcesHolder.instance.getDrawable(getResId());
            // setCompoundDrawables draws nothing without bounds, so the minimum size is applied
            // first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable[] drawables = ((TextView) getView()).getCompoundDrawables();
            placeDrawable(drawable, drawables);
            ((TextView) getView()).setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    abstract void placeDrawable(Drawable drawable, Drawable[] drawables);
}
