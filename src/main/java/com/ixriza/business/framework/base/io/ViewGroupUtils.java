package com.ixriza.business.framework.base.io;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Adds views that may still sit in another parent: the view leaves its old parent first, so
 * addView never throws "The specified child already has a parent".
 */
public final class ViewGroupUtils {

    public static void addViewSafely(ViewGroup parent, View child) {
        addViewSafely(parent, child, -1, null);
    }

    public static void addViewSafely(ViewGroup parent, View child, int index) {
        addViewSafely(parent, child, index, null);
    }

    public static void addViewSafely(ViewGroup parent, View child, ViewGroup.LayoutParams params) {
        addViewSafely(parent, child, -1, params);
    }

    public static void addViewSafely(ViewGroup parent, View child, int index, ViewGroup.LayoutParams params) {
        if (parent == null || child == null) {
            return;
        }
        ViewParent old = child.getParent();
        if (old instanceof ViewGroup) {
            ((ViewGroup) old).removeView(child);
        }
        if (params != null) {
            parent.addView(child, index, params);
        } else {
            parent.addView(child, index);
        }
    }

    public static void addView(ViewGroup parent, View child, int index, ViewGroup.LayoutParams params) {
        addViewSafely(parent, child, index, params);
    }

    public static void appendView(ViewGroup parent, View child) {
        addViewSafely(parent, child, -1, null);
    }

    /**
     * Frees the child for the parent (GalleryViewGroup adds it when this answers true): removes it
     * from any other parent; false when it already sits in the parent or either is null.
     */
    public static boolean detachIfAttached(ViewGroup parent, View child) {
        if (parent == null || child == null || child.getParent() == parent) {
            return false;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        return true;
    }

    public static void setLayoutDirection(View view, int direction) {
        if (view != null) {
            view.setLayoutDirection(direction);
        }
    }
}
