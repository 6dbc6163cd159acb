/*
 * Builds a request that posts already-encoded report bytes to the DataReport domain through the
 * CDN Retrofit instance. DataReportParams is registered as a further body provider, and replies
 * are read by ApiResponseParser. The inner provider reads the outer body field when createBody
 * runs, not when the request is constructed.
 */
package com.ixriza.news.base.api.http.report;

import com.ixriza.app.framework.http.BodyProvider;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.news.base.api.domain.ApiDomain;
import com.ixriza.news.base.api.http.ApiClient;
import com.ixriza.news.base.api.http.ApiResponse;
import com.ixriza.news.base.api.http.ApiResponseParser;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class DataReportRequest extends RequestBuilder<ApiResponse> {
    byte[] body;

    // sends the raw report bytes as a protobuf body
    private final class RequestBodyProvider implements BodyProvider {
        private RequestBodyProvider(){}

        @Override
        public final RequestBody createBody() {
            return RequestBody.create(MediaType.parse("application/x-protobuf; charset=utf-8"), body);
        }
    }

    /**
     * Only type is set on the params here; the rest of DataReportParams is computed when its
     * putParams runs.
     */
    public DataReportRequest(byte[] body, String type) {
        this.body = body;
        baseUrl = ApiDomain.DataReport.getCurrentDomain();
        retrofit = ApiClient.InstanceHolder.getInstance().cdnRetrofit;
        bodyProvider = new RequestBodyProvider();
        DataReportParams params = new DataReportParams();
        params.type = type;
        addBodyProvider(params);
        parser = new ApiResponseParser();
    }
}
