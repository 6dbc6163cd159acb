/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.ixriza.news.news.ad.admob;

public final class AdmobPlaceholder {
}
