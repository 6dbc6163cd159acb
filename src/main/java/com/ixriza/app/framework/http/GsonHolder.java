/*
 * Shared Gson read by GsonResponseParser on every parse; it must be assigned before any response
 * is parsed.
 */
package com.ixriza.app.framework.http;

import com.google.gson.Gson;

public final class GsonHolder {

    public static Gson gson;
}
