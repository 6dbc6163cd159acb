package com.ixriza.news.push.type.huawei.common;

/**
 * Short descriptions of objects for the Huawei push logs.
 */
public final class DebugUtils {

    /**
     * The simple class name and identity hash, e.g. "MainActivity@1a2b3c"; "null" for null.
     */
    public static String describe(Object object) {
        if (object == null) return "null";
        return object.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(object));
    }
}
