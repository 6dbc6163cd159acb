/*
 * Builds each view in place of the platform inflater, then scans its layout attributes to build
 * skin bindings, applies them at once with the current skin, and records them so a later skin or
 * text-size change can reapply them. Resource references become SkinAttr objects through
 * SkinAttrFactory. Two custom attributes adjust that list: one excludes attribute names by bitmask
 * and one tags the view. The three lists grow as views are inflated, and nothing here removes
 * entries.
 */
package com.ixriza.business.framework.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class SkinLayoutFactory implements LayoutInflater.Factory2 {
    /**
     * Package prefixes tried in this order for tag names without a dot, such as "TextView".
     */
    private static final String[] widgetPackages = {"android.widget.", "android.webkit.", "android.app.", "android.view."};
    /**
     * Views that redraw themselves on a skin change; the activity's skin listener calls refresh on
     * each one.
     */
    public List<SkinRefreshable> refreshables = new LinkedList<>();
    /**
     * Bindings reapplied on each skin change; text-size bindings moved out by the tag rule are not
     * in here.
     */
    List<SkinAttr> attrs = new LinkedList<>();
    /**
     * Text-size bindings from views tagged with layout_skin_tag 2; these are refreshed only on
     * text-size changes.
     */
    List<TextSizeStyle> textSizeAttrs = new LinkedList<>();

    static SkinLayoutFactory create() {
        return new SkinLayoutFactory();
    }

    @Override // android.view.LayoutInflater.Factory
    public final View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    @Override // android.view.LayoutInflater.Factory2
    public final View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Read once per view, so all of its bindings apply with the same skin flag.
        boolean defaultSkin = SkinManager.SkinManagerHolder.instance.defaultSkin;
        View view = createView(name, context, attrs);
        // A null result lets the inflater create the view by its own path, and no bindings are
        // collected.
        if (view == null) {
            return null;
        }
        int tag = 0;
        Set<SkinAttr> innerStyle = null;
        Set<SkinAttr> loadAttr = new HashSet<>();
        List<String> excludeNames2 = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrVal = attrs.getAttributeValue(i);
            String attrName = attrs.getAttributeName(i);
            if (attrVal != null && attrName != null) {
                if (attrName.equals("layout_depress_skin")) {
                    try {
                        // Only hex values starting with "0x" are read, and each set bit adds one
                        // name to exclude; for example, "0x5" has bits 1 and 4 set and excludes
                        // textColor and background.
                        if (attrVal.startsWith("0x")) {
                            int mode = Integer.parseInt(attrVal.substring(2), 16);
                            List<String> excludeNames3 = new ArrayList<>();
                            if ((mode & 1) != 0) {
                                excludeNames3.add("textColor");
                            }
                            if ((mode & 2) != 0) {
                                excludeNames3.add("textSize");
                            }
                            if ((mode & 4) != 0) {
                                excludeNames3.add("background");
                            }
                            if ((mode & 8) != 0) {
                                excludeNames3.add("drawableLeft");
                            }
                            if ((mode & 16) != 0) {
                                excludeNames3.add("drawableTop");
                            }
                            if ((mode & 32) != 0) {
                                excludeNames3.add("drawableRight");
                            }
                            if ((mode & 64) != 0) {
                                excludeNames3.add("drawableBottom");
                            }
                            if ((mode & 128) != 0) {
                                excludeNames3.add("src");
                            }
                            if ((mode & 256) != 0) {
                                excludeNames3.add("style");
                            }
                            if ((mode & 512) != 0) {
                                excludeNames3.add("button");
                            }
                            // A later layout_depress_skin replaces the list from an earlier one,
                            // and a parse failure keeps the previous list.
                            excludeNames2 = excludeNames3;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if (attrName.equals("layout_skin_tag")) {
                    try {
                        int tagId = Integer.parseInt(attrVal);
                        // Zero is ignored, 2 marks the view for text-size tracking, and any other
                        // id becomes a SkinTagHolder binding that carries that tag.
                        if (tagId != 0) {
                            if (tagId == 2) {
                                tag = 1;
                            } else {
                                SkinTagHolder skin = new SkinTagHolder();
                                skin.setSkinTag(tagId);
                                skin.setView(view);
                                loadAttr.add(skin);
                            }
                        }
                    } catch (NumberFormatException e2) {
                        e2.printStackTrace();
                    }
                } else if (attrVal.startsWith("@")) {
                    String value = attrVal.substring(1);
                    if (attrName.equals("style")) {
                        innerStyle = SkinAttrFactory.createAttrSet(view, value);
                        loadAttr.addAll(innerStyle);
                    } else {
                        SkinAttr attr = SkinAttrFactory.createAttr(view, value, attrName);
                        if (attr != null) {
                            loadAttr.add(attr);
                        }
                    }
                }
            }
        }
        if (innerStyle != null) {
            loadAttr.addAll(innerStyle);
        }
        // Exclusions are checked first, so an excluded textSize binding is dropped rather than
        // moved. For a tagged view, each TextSizeStyle is refreshed now, kept in textSizeAttrs and
        // removed from loadAttr, so it is neither skin-applied below nor added to attrs.
        if (excludeNames2 != null || tag != 0) {
            Iterator<SkinAttr> it = loadAttr.iterator();
            while (it.hasNext()) {
                SkinAttr attr2 = it.next();
                if (excludeNames2 != null && excludeNames2.contains(attr2.getAttrName())) {
                    it.remove();
                } else if (tag != 0 && (attr2 instanceof TextSizeStyle)) {
                    TextSizeStyle tz = (TextSizeStyle) attr2;
                    tz.refreshTextSize();
                    this.textSizeAttrs.add(tz);
                    it.remove();
                }
            }
        }
        // Every remaining binding is applied immediately, so the new view starts with the current
        // skin.
        Iterator<SkinAttr> it2 = loadAttr.iterator();
        while (it2.hasNext()) {
            SkinAttr attr3 = it2.next();
            attr3.applySkin(defaultSkin);
        }
        // Kept so they can be reapplied on later skin changes.
        this.attrs.addAll(loadAttr);
        if (view instanceof SkinRefreshable) {
            this.refreshables.add((SkinRefreshable) view);
        }
        return view;
    }

    /**
     * Creates the view without skinning, trying AppCompat first and then the platform inflater;
     * returns null when no class is found.
     */
    private static View createView(String name, Context context, AttributeSet attrs) {
        View view = null;
        // An AppCompatActivity context gets the first chance, and a null result falls through to plain inflation.
        if (context instanceof android.support.v7.app.AppCompatActivity) {
            view = ((android.support.v7.app.AppCompatActivity) context).getDelegate().createView(null, name, context, attrs);
            if (view != null) {
                return view;
            }
        }
        try {
            // A name with no dot is treated as a framework widget and tried under each prefix
            // until one loads; if all four miss, null is returned.
            if (-1 == name.indexOf(46)) {
                String[] strArr = widgetPackages;
                int length = strArr.length;
                int i = 0;
                View view2 = view;
                while (i < length) {
                    String widgetPackage = strArr[i];
                    // a missing class under one prefix must not stop the search under the next
                    try {
                        view2 = LayoutInflater.from(context).createView(name, widgetPackage, attrs);
                    } catch (ClassNotFoundException e) {
                        view2 = null;
                    }
                    if (view2 != null) {
                        return view2;
                    }
                    i++;
                }
                return view2;
            }
            // A dotted name is used as the full class name.
            return LayoutInflater.from(context).createView(name, null, attrs);
        } catch (ClassNotFoundException | InflateException e) {
            // view is null here, because any non-null AppCompat result has already been returned.
            return view;
        }
    }
}
