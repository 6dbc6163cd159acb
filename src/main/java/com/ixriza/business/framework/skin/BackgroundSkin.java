/*
 * Applies a view's background from a color or drawable resource, fetching the value through the
 * shared SkinResources instance so that its nightMode setting picks the variant.
 */
package com.ixriza.business.framework.skin;

final class BackgroundSkin extends SkinAttr {
    @Override // com.ixriza.business.framework.skin.SkinAttr
    protected final String defaultAttrName() {
        return "background";
    }

    @Override // com.ixriza.business.framework.skin.SkinAttr
    public final void applySkin(boolean def) {
        String typeName = getTypeName();
        // Stays at the sentinel unless the type name is exactly "color" (case 0) or "drawable"
        // (case 1); any other type, such as "mipmap", falls to the default branch and leaves the
        // background untouched.
        char c = 65535;
        int hashCode = typeName.hashCode();
        if (hashCode != -826507106) {
            if (hashCode == 94842723 && typeName.equals("color")) {
                c = 0;
            }
        } else if (typeName.equals("drawable")) {
            c = 1;
        }
        switch (c) {
            case 0:
                getView().setBackgroundColor(SkinResources.SkinResourcesHolder.instance.getColor(getResId()));
                return;
            case 1:
                getView().setBackground(SkinResources.SkinResourcesHolder.instance.getDrawable(getResId()));
                return;
            default:
                return;
        }
    }
}
