package com.ixriza.app.framework.component.view;

import java.util.List;
import java.util.Map;

/**
 * A response FastWebView's cache is about to hand to the page, offered to the cache's
 * ResponseValidator first.
 */
public final class CachedResponse {
    public final String url;
    public final int code;
    public final Map<String, List<String>> headers;

    public CachedResponse(String url, int code, Map<String, List<String>> headers) {
        this.url = url;
        this.code = code;
        this.headers = headers;
    }
}
