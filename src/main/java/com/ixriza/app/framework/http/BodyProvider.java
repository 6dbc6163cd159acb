/*
 * Supplies a complete request body; when set on a builder, EasyHttp posts it instead of the JSON
 * built from params.
 */
package com.ixriza.app.framework.http;

import okhttp3.RequestBody;

public interface BodyProvider {
    RequestBody createBody();
}
