/*
 * Rebuilds a URL with a signature. The constructor splits the URL into the part up to its first
 * question mark and its query parameters, and putParam adds or replaces parameters. toSignedUrl
 * sorts them by key, hashes the unencoded query plus a fixed suffix, then appends the URL-encoded
 * query and a sign parameter. It also replaces params with the sorted map.
 */
package com.ixriza.news.base.url;

import android.support.v4.util.ArrayMap;

import com.ixriza.business.framework.base.io.HashUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;

import java.util.Map;
import java.util.TreeMap;

public final class SignedUrl {

    private String baseUrl;// Url中第一个问号及其之前的部分
    private Map<String, Object> params;
    private String url;

    public SignedUrl(String url) {
        this.url = url;
        if (!TextCheckUtils.isEmpty(this.url)) {
            String urlPart = this.url;
            if (!TextCheckUtils.isEmpty(urlPart)) {
                int pos = urlPart.indexOf("?");
                if (pos >= 0) {
                    urlPart = urlPart.substring(0, pos + 1); // 包含“？”
                }
            }
            this.baseUrl = urlPart;
            this.params = UrlUtils.parseQuery(url);
        }
    }

    public void putParam(String key, Object value) {
        if (null == this.params) {
            this.params = new ArrayMap<String, Object>();
        }
        this.params.put(key, value);
    }

    private String buildQuery() {
        return UrlUtils.buildQuery(this.params);
    }

    public String toSignedUrl() {
        if (null != this.params && params.size() > 0) {
            Map<String, Object> map = null;
            if (null != this.params && !this.params.isEmpty()) {
                map = new TreeMap<String, Object>(new UrlUtils.SortedKeyComparator());
                map.putAll(this.params);
            }
            this.params = map;

            // The signature covers the raw values; only the emitted query is encoded.
            String strSign = this.buildQuery();
            strSign += "YOUR_SIGN_SECRET";
            String signature = HashUtils.hash(strSign);

            Map<String, Object> encodedParams = UrlUtils.encodeParams(this.params);
            String reqUrlPart = UrlUtils.buildQuery(encodedParams);

            String connecter= "";
            // Adds ? only when the original URL had none, as when every parameter came from
            // putParam.
            if (!this.baseUrl.contains("?")) {
                connecter = "?";
            }

            String query = this.baseUrl + connecter + reqUrlPart + "&sign=" + signature;

            return query;
        } else {
            // With no parameters the original URL is returned unsigned.
            return this.url;
        }
    }
}
