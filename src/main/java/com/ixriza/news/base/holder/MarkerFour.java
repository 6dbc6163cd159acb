/*
 * Declares an empty, non-final class with no fields or methods.
 */
package com.ixriza.news.base.holder;

public class MarkerFour {}
