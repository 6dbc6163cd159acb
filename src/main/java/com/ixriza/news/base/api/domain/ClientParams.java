/*
 * Adds the fixed client fields, the app version and a timestamp to a request's parameters, then
 * adds a signature computed over the map as it stands at that point.
 */
package com.ixriza.news.base.api.domain;

import com.ixriza.app.framework.http.RequestParam;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.news.base.api.http.SignUtil;

import java.util.Map;

public final class ClientParams implements RequestParam {
    @Override
    public void putParams(Map<String, Object> target) {
        target.put("appId", "YOUR_APP_ID");
        target.put("platform", "android");
        target.put("secureMode", "MD5");
        target.put("clientVersion", AppUtils.getVersionName(ApplicationHolder.application));
        target.put("timestamp", System.currentTimeMillis());
        // This is put last so that signAsQuery receives the map with every entry above already in
        // it.
        target.put("sign", SignUtil.signAsQuery(target));
    }

    @Override
    public int count() {
        // Matches the six entries put above.
        return 6;
    }
}
