/*
 * Turns a raw attribute value from a layout, the text after its leading '@', into skin bindings
 * for a view. A whole style becomes a set through StyleableLookup, and a single supported
 * attribute becomes one SkinAttr subclass.
 */
package com.ixriza.business.framework.skin;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

final class SkinAttrFactory {
    SkinAttrFactory() {
    }

    static Set<SkinAttr> createAttrSet(View v, String value) {
        int styleId;
        try {
            // The value must be a decimal resource id; text that does not parse yields an empty
            // set, and so does id 0.
            styleId = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return new HashSet<>();
        }
        return styleId == 0 ? new HashSet<>() : StyleableLookup.collectStyles(v, styleId);
    }

    static SkinAttr createAttr(View v, String value, String name) {
        SkinAttr attr;
        // Unsupported attribute names return null before the value is parsed, so the caller skips
        // them.
        switch (name) {
            case "textColor":
                attr = new TextColorStyle();
                break;
            case "textSize":
                attr = new TextSizeStyle();
                break;
            case "background":
                attr = new BackgroundSkin();
                break;
            case "drawableLeft":
                attr = new LeftDrawableStyle();
                break;
            case "drawableTop":
                attr = new TopDrawableStyle();
                break;
            case "drawableRight":
                attr = new RightDrawableStyle();
                break;
            case "drawableBottom":
                attr = new BottomDrawableStyle();
                break;
            case "button":
                attr = new ButtonSkin();
                break;
            case "src":
                attr = new ImageSrcStyle();
                break;
            default:
                return null;
        }
        try {
            int resId = Integer.parseInt(value);
            if (resId == 0) {
                return null;
            }
            // Entry and type names come from the view's own resources; for example, a color id
            // gives the type "color", and BackgroundSkin branches on that type.
            String entryName = v.getContext().getResources().getResourceEntryName(resId);
            String typeName = v.getContext().getResources().getResourceTypeName(resId);
            attr.setResId(resId);
            attr.setEntryName(entryName);
            attr.setTypeName(typeName);
            attr.setView(v);
            return attr;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }
}
