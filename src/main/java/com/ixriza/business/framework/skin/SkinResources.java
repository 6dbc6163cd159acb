/*
 * Resolves drawables, colors, dimensions and color state lists from the shared context, choosing
 * between a resource and its "zznight_"-prefixed twin. When nightMode is true, the given id is
 * used as is. Otherwise the twin of the same type is tried first, and the original is the fallback
 * when the twin does not exist.
 */
package com.ixriza.business.framework.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class SkinResources {
    /**
     * Must be set before any getter runs, since every lookup goes through it.
     */
    public Context context;
    public boolean nightMode;
    public boolean initialized;

    private SkinResources() {
    }

    SkinResources(byte b) {
        this();
    }

    public final Drawable getDrawable(int resId) {
        if (this.nightMode) {
            return ContextCompat.getDrawable(this.context, resId);
        }
        try {
            return ContextCompat.getDrawable(this.context, getNightResId(resId));
        } catch (Resources.NotFoundException e) {
            // no night variant: fall back to the original resource
            return ContextCompat.getDrawable(this.context, resId);
        }
    }

    public final int getColor(int resId) {
        if (this.nightMode) {
            return ContextCompat.getColor(this.context, resId);
        }
        try {
            return ContextCompat.getColor(this.context, getNightResId(resId));
        } catch (Resources.NotFoundException e) {
            return ContextCompat.getColor(this.context, resId);
        }
    }

    public final float getDimension(int resId) {
        if (this.nightMode) {
            return this.context.getResources().getDimension(resId);
        }
        try {
            return this.context.getResources().getDimension(getNightResId(resId));
        } catch (Resources.NotFoundException e) {
            return this.context.getResources().getDimension(resId);
        }
    }

    public final ColorStateList getColorStateList(int resId) {
        if (this.nightMode) {
            return ContextCompat.getColorStateList(this.context, resId);
        }
        try {
            return ContextCompat.getColorStateList(this.context, getNightResId(resId));
        } catch (Resources.NotFoundException e) {
            return ContextCompat.getColorStateList(this.context, resId);
        }
    }

    /**
     * Maps an id to the twin with "zznight_" prepended to its entry name; for example, color
     * "bg_main" becomes color "zznight_bg_main", and an id that already has the prefix maps to
     * itself. A missing twin gives 0, whose lookup throws Resources.NotFoundException and triggers
     * the caller's fallback.
     */
    private int getNightResId(int resId) {
        String resName = this.context.getResources().getResourceEntryName(resId);
        String typeName = this.context.getResources().getResourceTypeName(resId);
        if (resName.startsWith("zznight_")) {
            return resId;
        }
        int i = this.context.getResources().getIdentifier("zznight_" + resName, typeName, this.context.getPackageName());
        return i;
    }

    /**
     * Created when the holder class is first used, and shared by all skin attributes.
     */
    public static final class SkinResourcesHolder {
        public static SkinResources instance = new SkinResources((byte) 0);
    }
}
