package com.ixriza.news.answer.mall;

import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSessionConfig;

import java.util.Map;

/**
 * Starts loading the coin mall page ahead of CoinMallWebViewActivity, with the same headers.
 */
public final class MallRulePreloader {

    public static void loadMallRule(String url, Map<String, String> params) {
        SonicSessionConfig.Builder builder = new SonicSessionConfig.Builder();
        builder.setSupportLocalServer(true);
        builder.setCustomRequestHeaders(params);
        SonicEngine.getInstance().preCreateSession(url, builder.build());
    }
}
