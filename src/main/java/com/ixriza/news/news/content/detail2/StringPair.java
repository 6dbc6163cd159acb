/*
 * Mutable pair of two strings; both stay null until assigned.
 */
package com.ixriza.news.news.content.detail2;

public final class StringPair {
    public String key;
    public String value;
}
