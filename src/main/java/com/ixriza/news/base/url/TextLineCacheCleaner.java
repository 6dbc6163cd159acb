/*
 * Looks up the private static sCached field of android.text.TextLine once by reflection, and
 * clearTextLineCache sets every slot of that array to null. If the lookup or the read fails, the
 * call does nothing.
 */
package com.ixriza.news.base.url;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * 通过反射清空 android.text.TextLine 的静态缓存 sCached，释放其中持有的引用。
 */
public final class TextLineCacheCleaner {

    private static final Field sCachedField;

    static {

        Field field = null;
        try {
            Class cls = Class.forName("android.text.TextLine");
            field = cls.getDeclaredField("sCached");
            field.setAccessible(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays null if the field cannot be found, which turns every later clear into a no-op.
        sCachedField = field;
    }

    public static void clearTextLineCache() {
        if (sCachedField == null) {
            return;
        }

        Object value = null;
        try {
            // A static field is read with a null instance.
            value = sCachedField.get(null);
        } catch (Exception ignored) {
        }

        if (value == null) {
            return;
        }

        try {
            int n = Array.getLength(value);
            for (int i = 0; i < n; i++) {
                Array.set(value, i, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
