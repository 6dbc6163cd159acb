package com.ixriza.news.base.api.http;

import com.google.gson.GsonBuilder;
import com.ixriza.business.framework.base.io.HashUtils;
import com.ixriza.news.base.url.UrlUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signatures: the params sorted by key, followed by the app secret, hashed with MD5.
 */
public final class SignUtil {

    private static final String SECRET = "YOUR_SIGN_SECRET";

    /**
     * Over the sorted "k1=v1&k2=v2" query.
     */
    @SuppressWarnings("unchecked")
    public static String signAsQuery(Map<String, Object> params) {
        Map<String, Object> sorted = new TreeMap<String, Object>(new UrlUtils.SortedKeyComparator());
        sorted.putAll(params);
        return HashUtils.md5(UrlUtils.buildQuery(sorted) + SECRET);
    }

    /**
     * Over the sorted params as JSON.
     */
    @SuppressWarnings("unchecked")
    public static String sign(Map<String, Object> params) {
        Map<String, Object> sorted = new TreeMap<String, Object>(new UrlUtils.SortedKeyComparator());
        sorted.putAll(params);
        return HashUtils.md5(new GsonBuilder().disableHtmlEscaping().create().toJson(sorted) + SECRET);
    }
}
