/*
 * Sets a text color, image or background from the current skin's resources and records a skin
 * attribute for the view, so later skin changes can re-apply the same resource id. Null views are
 * ignored.
 */
package com.ixriza.business.framework.skin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class StyleBinder {

    private static String[] drawableAttrNames = new String[]{"drawableLeft", "drawableTop", "drawableRight", "drawableBottom"};

    public static void applyTextColor(TextView textView, int resId) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(SkinResources.SkinResourcesHolder.instance.getColor(resId));
        registerStyle(textView, resId, "textColor");
    }

    public static void applySrc(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(SkinResources.SkinResourcesHolder.instance.getDrawable(resId));
        registerStyle(imageView, resId, "src");
    }

    public static void applyBackground(View view, int resId) {
        if (view == null) {
            return;
        }
        view.setBackground(SkinResources.SkinResourcesHolder.instance.getDrawable(resId));
        registerStyle(view, resId, "background");
    }

    private static void registerStyle(View view, int resId, String name) {
        // The resource id is passed as a decimal string, the same form StyleableLookup uses.
        SkinAttr attr = SkinAttrFactory.createAttr(view, String.valueOf(resId), name);
        SkinManager skinManager = SkinManager.SkinManagerHolder.instance;
        // If no factory is found for the view's context, the value is still applied but the
        // attribute is not tracked for later skin changes.
        SkinLayoutFactory factory = SkinLifecycleCallbacks.findFactory(view.getContext());
        if (factory != null) {
            // 加入属性管理
            factory.attrs.add(attr);
        }
    }
}
