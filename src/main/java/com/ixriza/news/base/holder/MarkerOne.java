/*
 * Declares an empty final class with no fields or methods.
 */
package com.ixriza.news.base.holder;

public final class MarkerOne {
}
