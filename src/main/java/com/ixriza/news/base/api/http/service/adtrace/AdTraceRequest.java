/*
 * Request to the fixed ad-trace URL; its parameters come from one AdTraceParams instance and its
 * replies go through ApiResponseParser.
 */
package com.ixriza.news.base.api.http.service.adtrace;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.news.base.api.http.ApiResponse;
import com.ixriza.news.base.api.http.ApiResponseParser;

public final class AdTraceRequest extends RequestBuilder<ApiResponse> {

    /**
     * Public so callers can set tokenProvider and extraParams before the params are put.
     */
    public AdTraceParams traceParams;

    public AdTraceRequest() {
        baseUrl = "https://tracker.example/index.php?s=";
        traceParams = new AdTraceParams();
        addParamProvider(traceParams);
        parser = new ApiResponseParser();
    }
}
