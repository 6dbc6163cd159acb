/*
 * Connection result listener that only writes its tag followed by the result code to the debug
 * log.
 */
package com.ixriza.news.push.type.huawei.common;

import com.huawei.hms.api.HuaweiApiClient;

public final class LoggingConnectionResultListener implements ConnectionResultListener {

    private String tag;

    public LoggingConnectionResultListener(String tag) {
        this.tag = tag;
    }

    @Override
    public final void onConnectionResult(int code, HuaweiApiClient client) {
        // No separator is added, so tag "connect:" with code 0 logs "connect:0".
        Logger.debug(tag + code);
    }
}
