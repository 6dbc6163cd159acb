/*
 * Builds a push-service request. The base URL is the push domain current at construction, and a
 * parameter provider adds the device ID. CommonParams supplies the signed body, and
 * ApiResponseParser turns the reply into an ApiResponse.
 */
package com.ixriza.news.base.api.http.push;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.app.framework.http.RequestParam;
import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.news.base.api.http.ApiResponse;
import com.ixriza.news.base.api.http.ApiResponseParser;
import com.ixriza.news.base.api.domain.ApiDomain;

import java.util.Map;

public final class DeviceInfoRequest extends RequestBuilder<ApiResponse> {

    public DeviceInfoRequest() {
        baseUrl = ApiDomain.Push.getCurrentDomain();

        // 创建并添加参数提供者
        addParamProvider(new DeviceIdParams());

        // 创建并添加body参数提供
        addBodyProvider(new CommonParams());

        // 创建并设置我们的自定义响应解析器
        parser = new ApiResponseParser();
    }

    // 提供设备ID参数
    private final class DeviceIdParams implements RequestParam {

        @Override
        public final void putParams(Map<String, Object> params) {
            // Read each time params are put, so the value reflects AdvertisingIdManager's state
            // when the request is assembled, not when it was constructed.
            params.put("deviceId", AdvertisingIdManager.InstanceHolder.getInstance().originalId);
        }

        @Override
        public final int count() {
            // Matches the single entry put above. Change both together.
            return 1;
        }
    }

}
