/*
 * Fills the parameters sent with a data report: fixed app and platform fields, the app version,
 * the current time in milliseconds, the report type set by DataReportRequest, and a sign.
 */
package com.ixriza.news.base.api.http.report;

import com.ixriza.app.framework.http.RequestParam;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.news.base.api.http.SignUtil;

import java.util.Map;

public final class DataReportParams implements RequestParam {

    String type;

    @Override
    public final void putParams(Map<String,Object> params) {
        params.put("appId", "YOUR_APP_ID");
        params.put("platform", "android");
        params.put("secureMode", "MD5");
        params.put("clientVersion", AppUtils.getVersionName(ApplicationHolder.application));
        params.put("timestamp", System.currentTimeMillis());
        params.put("type", type);
        // Put last so that signAsQuery sees the six entries added above it.
        params.put("sign", SignUtil.signAsQuery(params));
    }

    @Override
    public final int count() {
        // Equals the seven keys putParams writes.
        return 7;
    }
}
