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
     * Removes the child from the parent when it is attached there; true when it was removed.
     */
    public static boolean detachIfAttached(ViewGroup parent, View child) {
        if (parent != null && child != null && child.getParent() == parent) {
            parent.removeView(child);
            return true;
        }
        return false;
    }

    public static void setLayoutDirection(View view, int direction) {
        if (view != null) {
            view.setLayoutDirection(direction);
        }
    }
}
