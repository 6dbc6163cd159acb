/*
 * Fills a request body map with fixed app fields and the current time in milliseconds, then adds a
 * signature computed over that map.
 */
package com.ixriza.news.base.api.http.push;

import com.ixriza.app.framework.http.RequestParam;
import com.ixriza.news.base.api.http.SignUtil;

import java.util.Map;

public final class CommonParams implements RequestParam {
    /**
     * 参见 {@link RequestParam#putParams(java.util.Map)}
     */
    @Override
    public final void putParams(Map<String, Object> params) {
        params.put("appId", "YOUR_APP_ID");
        params.put("platform", "android");
        params.put("secureMode", "MD5");
        params.put("timestamp", System.currentTimeMillis());

        // Signing runs last, over every entry already in the map, including any the caller put
        // earlier. New fields must go above this line.
        params.put("sign", SignUtil.signAsQuery(params));
    }

    /**
     * 参见 {@link RequestParam#count()}
     */
    @Override
    public final int count() {
        // Counts the four fields above plus sign. Keep it in step with the puts.
        return 5;
    }
}
