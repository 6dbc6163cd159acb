/*
 * Adds the fixed app fields and a timestamp to request parameters, then a signature over them;
 * unlike ClientParams, it carries no client version.
 */
package com.ixriza.news.base.api.statistics;

import com.ixriza.app.framework.http.RequestParam;
import com.ixriza.news.base.api.http.SignUtil;

import java.util.Map;

public final class CommonParams implements RequestParam {
    @Override
    public void putParams(Map<String, Object> target) {
        target.put("appId", "YOUR_APP_ID");
        target.put("platform", "android");
        target.put("secureMode", "MD5");
        target.put("timestamp", System.currentTimeMillis());
        // This is put last so that signAsQuery receives the four entries above.
        target.put("sign", SignUtil.signAsQuery(target));
    }

    @Override
    public int count() {
        // Matches the five entries put above.
        return 5;
    }
}
