package com.ixriza.news.base.api.http;

import com.ixriza.app.framework.http.ResponseParser;

/**
 * Parses the envelope of a request that expects no data: an ApiResponse with rspdata left as
 * received.
 */
public class ApiResponseParser implements ResponseParser<ApiResponse> {

    private final ResponseConverter<Object> converter = new ResponseConverter<>(null);

    @Override
    public ApiResponse parse(String response) {
        return (ApiResponse) converter.parse(response);
    }
}
