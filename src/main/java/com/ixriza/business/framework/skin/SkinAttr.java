/*
 * Holds one skinnable attribute binding: a view, the attribute it skins, and the resource id with
 * its type and entry names. Subclasses supply the attribute name and how the resource is applied.
 */
package com.ixriza.business.framework.skin;

import android.view.View;

abstract class SkinAttr {
    private String attrName;
    private String entryName;
    private int resId;
    private int skinTag = 0;
    private String typeName;
    private View view;

    public SkinAttr() {
        // Calls the subclass override during construction, so defaultAttrName must return a
        // constant and must not read subclass fields.
        this.attrName = defaultAttrName();
    }

    public int getSkinTag() {
        return this.skinTag;
    }

    public void setSkinTag(int skinTag) {
        this.skinTag = skinTag;
    }

    public View getView() {
        return this.view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getResId() {
        return this.resId;
    }

    public String getAttrName() {
        return this.attrName;
    }

    protected abstract String defaultAttrName();

    public abstract void applySkin(boolean defaultSkin);

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public int hashCode() {
        // Hashing and equality use only the view and the attribute name, so a set keeps at most
        // one binding per attribute of a view; view must be set before the binding is hashed.
        return this.view.hashCode() + this.attrName.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SkinAttr) && ((SkinAttr) obj).attrName.equals(this.attrName) && ((SkinAttr) obj).view == this.view;
    }
}
