package com.ixriza.business.framework.skin;

/**
 * Records a view's layout_skin_tag (any tag other than 2, the text-size tag) among its skin
 * attributes. It holds no resource, so a skin change leaves the view as it is.
 */
final class SkinTagHolder extends SkinAttr {
    @Override
    protected final String defaultAttrName() {
        return "skinTag";
    }

    @Override
    public final void applySkin(boolean defaultSkin) {
    }
}
