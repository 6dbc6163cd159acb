package com.ixriza.news.push.type.huawei.common;

import com.huawei.hms.api.HuaweiApiClient;

/**
 * @Description: 连接结果监听器类
 */
public interface ConnectionResultListener {

    /**
     * 连接结果回调
     */
    void onConnectionResult(int code, HuaweiApiClient client);
}
