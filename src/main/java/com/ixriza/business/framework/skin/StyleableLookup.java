/*
 * Finds which skinnable attributes a style resource sets on a view. The static block reads the
 * platform's internal styleable arrays and attribute positions by reflection. collectStyles then
 * reads the style against the View array and, depending on the view's type, the TextView,
 * ImageView and CompoundButton arrays. Each recognised attribute (background, textColor, textSize,
 * the four compound drawables, src, button) becomes a SkinAttr. If reflection fails, the exception
 * is printed, the arrays stay null and those lookups yield nothing.
 */
package com.ixriza.business.framework.skin;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class StyleableLookup {

    static {
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$styleable");
            viewStyleables = (int[]) clazz.getDeclaredField("View").get(null);
            textViewStyleables = (int[]) clazz.getDeclaredField("TextView").get(null);
            imageViewStyleables = (int[]) clazz.getDeclaredField("ImageView").get(null);
            compoundButtonStyleables = (int[]) clazz.getDeclaredField("CompoundButton").get(null);

            // These are positions within the matching array above, not attribute ids.
            textColorIndex = clazz.getDeclaredField("TextView_textColor").getInt(null);
            textSizeIndex = clazz.getDeclaredField("TextView_textSize").getInt(null);
            backgroundIndex = clazz.getDeclaredField("View_background").getInt(null);
            drawableLeftIndex = clazz.getDeclaredField("TextView_drawableLeft").getInt(null);
            drawableTopIndex = clazz.getDeclaredField("TextView_drawableTop").getInt(null);
            drawableRightIndex = clazz.getDeclaredField("TextView_drawableRight").getInt(null);
            drawableBottomIndex = clazz.getDeclaredField("TextView_drawableBottom").getInt(null);
            srcIndex = clazz.getDeclaredField("ImageView_src").getInt(null);
            buttonIndex = clazz.getDeclaredField("CompoundButton_button").getInt(null);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static int[] viewStyleables;
    private static int[] textViewStyleables;
    private static int[] imageViewStyleables;
    private static int[] compoundButtonStyleables;

    private static int textColorIndex;
    private static int textSizeIndex;
    private static int backgroundIndex;
    private static int drawableLeftIndex;
    private static int drawableTopIndex;
    private static int drawableRightIndex;
    private static int drawableBottomIndex;
    private static int srcIndex;
    private static int buttonIndex;

    /**
     * defStyleId is a style resource; only values in that style are read, not attributes written
     * on the view in an XML layout.
     */
    static Set<SkinAttr> collectStyles(View view, int defStyleId) {
        Set<SkinAttr> attrSet = new HashSet<>();

        // Every view is checked for background. Subclasses add their own arrays, so a
        // CompoundButton, being a TextView, is read against View, TextView and CompoundButton.
        attrSet.addAll(collectFromArray(view, defStyleId, viewStyleables));

        if (view instanceof TextView) {
            attrSet.addAll(collectFromArray(view, defStyleId, textViewStyleables));
        }

        if (view instanceof ImageView) {
            attrSet.addAll(collectFromArray(view, defStyleId, imageViewStyleables));
        }

        if (view instanceof CompoundButton) {
            attrSet.addAll(collectFromArray(view, defStyleId, compoundButtonStyleables));
        }

        return attrSet;
    }

    private static List<SkinAttr> collectFromArray(View view, int defStyleId, int[] styleables) {
        List<SkinAttr> attrList = new ArrayList<>();
        // The platform arrays are null where the hidden-API rules blocked the lookup above.
        if (styleables == null) {
            return attrList;
        }

        TypedArray t = view.getContext().getTheme().obtainStyledAttributes(defStyleId, styleables);

        // getIndexCount covers only attributes the style actually defines, and getIndex gives each
        // one's position in styleables, which is why attrId is compared with the index fields.
        for (int i = 0; i < t.getIndexCount(); i++) {
            int attrId = t.getIndex(i);

            TypedValue pv = t.peekValue(attrId);
            if (pv == null) {
                continue;
            }

            String attrName = null;
            // Arrays are compared by identity to pick the index table, because the same position
            // means different attributes in different arrays. For example, a position equal to
            // textColorIndex is only textColor when reading textViewStyleables.
            if (styleables == viewStyleables) {
                if (attrId == backgroundIndex) {
                    attrName = "background";
                }
            } else if (styleables == textViewStyleables) {
                if (attrId == textColorIndex) {
                    attrName = "textColor";
                } else if (attrId == textSizeIndex) {
                    attrName = "textSize";
                } else if (attrId == drawableLeftIndex) {
                    attrName = "drawableLeft";
                } else if (attrId == drawableTopIndex) {
                    attrName = "drawableTop";
                } else if (attrId == drawableRightIndex) {
                    attrName = "drawableRight";
                } else if (attrId == drawableBottomIndex) {
                    attrName = "drawableBottom";
                }
            } else if (styleables == imageViewStyleables) {
                if (attrId == srcIndex) {
                    attrName = "src";
                }
            } else if (styleables == compoundButtonStyleables) {
                if (attrId == buttonIndex) {
                    attrName = "button";
                }
            }

            // Attributes that matched no name above are dropped.
            if (!TextUtils.isEmpty(attrName)) {
                // pv.resourceId identifies the referenced resource; SkinAttrFactory receives it as
                // a string and may return null, which is skipped.
                SkinAttr attr = SkinAttrFactory.createAttr(view, String.valueOf(pv.resourceId),
                        attrName);
                if (attr != null) {
                    attrList.add(attr);
                }
            }
        }

        // Recycling returns the TypedArray to the platform pool, so t must not be read after this.
        t.recycle();

        return attrList;
    }

}
