/*
 * Builds a request to the DeviceCenter domain whose JSON body is a DeviceInfo snapshot tagged with
 * the caller's activeMode, with the response parsed by ApiResponseParser.
 */
package com.ixriza.news.base.api.statistics;

import com.google.gson.Gson;
import com.ixriza.app.framework.http.BodyProvider;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.news.base.api.http.ApiResponse;
import com.ixriza.news.base.api.http.ApiResponseParser;
import com.ixriza.news.base.api.domain.ApiDomain;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class StatisticsRequest extends RequestBuilder<ApiResponse> {

    String activeMode;
    PushInfo pushInfo;

    public StatisticsRequest(String activeMode, PushInfo pushInfo) {
        // Read once here, so a later failover switch of DeviceCenter does not change this
        // request's base URL.
        baseUrl = ApiDomain.DeviceCenter.getCurrentDomain();
        this.activeMode = activeMode;
        this.pushInfo = pushInfo;
        addBodyProvider(new CommonParams());
        bodyProvider = new JsonRequestBody();
        parser = new ApiResponseParser();
    }

    private final class JsonRequestBody implements BodyProvider {
        @Override
        public RequestBody createBody() {
            // A new DeviceInfo is built each time a body is created, so device data and the
            // first-activation flag are taken then, not when the request is constructed.
            DeviceInfo info = new DeviceInfo(ApplicationHolder.application, pushInfo);
            info.setActiveMode(activeMode);
            Gson gson = new Gson();
            String json = gson.toJson(info);
            return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        }
    }
}
