/*
 * Request for device details sent to the push domain current at construction. Its signed body
 * comes only from DeviceDetailParams, no separate parameter provider is added, and
 * ApiResponseParser decodes the reply.
 */
package com.ixriza.news.base.api.http.push.device;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.news.base.api.http.ApiResponse;
import com.ixriza.news.base.api.http.ApiResponseParser;
import com.ixriza.news.base.api.domain.ApiDomain;

/**
 * 网络请求
 */
public final class DeviceDetailRequest extends RequestBuilder<ApiResponse> {

    public DeviceDetailRequest() {
        baseUrl = ApiDomain.Push.getCurrentDomain();

        // 创建并添加body参数提供
        addBodyProvider(new DeviceDetailParams());

        // 创建并设置我们的自定义响应解析器
        parser = new ApiResponseParser();
    }
}
