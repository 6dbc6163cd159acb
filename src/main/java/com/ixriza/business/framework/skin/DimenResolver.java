/*
 * Resolves a dimension through a prefixed resource variant: with prefix big_ and entry text_size
 * it looks up big_text_size of the same type in the app package and returns its size. It falls
 * back to the original id when the variant is missing.
 */
package com.ixriza.business.framework.skin;

import android.content.Context;
import android.content.res.Resources;

public final class DimenResolver {

    /**
     * Must be assigned before getDimension, which dereferences it on every call.
     */
    public Context context;

    String resourcePrefix = "";

    public final float getDimension(int resId) {
        float size;
        try {
            String entryName = context.getResources().getResourceEntryName(resId);
            String typeName = context.getResources().getResourceTypeName(resId);
            int newResId = -1;
            if (entryName.startsWith(resourcePrefix)) {
                newResId = resId;
            } else {
                // getIdentifier returns 0 when no such resource exists, so getDimension(0) throws
                // NotFoundException and the catch returns the original resId's size.
                newResId = context.getResources().getIdentifier(resourcePrefix + entryName, typeName, context.getPackageName());
            }
            size = context.getResources().getDimension(newResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            size = context.getResources().getDimension(resId);
        }
        return size;
    }

    private DimenResolver() {
    }

    public static final class Holder {
        public static DimenResolver instance = new DimenResolver();
    }


}
