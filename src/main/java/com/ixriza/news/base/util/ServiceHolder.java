/*
 * Holds one process-wide TokenProvider in a mutable static field.
 */
package com.ixriza.news.base.util;

import com.ixriza.news.base.api.token.TokenProvider;

public final class ServiceHolder {
    public static TokenProvider service;
}
