/*
 * Two mutable static defaults, maxItems 10 and pageSize 5, shared by every reader.
 */
package com.ixriza.news.constants;

public final class Limits {
    public static int maxItems = 10;
    public static int pageSize = 5;
}
