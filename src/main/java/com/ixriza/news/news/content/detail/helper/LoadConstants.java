/*
 * Holds one shared, mutable static delay value, set to 300.
 */
package com.ixriza.news.news.content.detail.helper;

public final class LoadConstants {

    public static int delayMillis = 300;


}
