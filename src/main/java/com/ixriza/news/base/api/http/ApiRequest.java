package com.ixriza.news.base.api.http;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.app.framework.http.ResponseParser;

/**
 * A request to one of the app's own APIs: the response is parsed into an ApiResponse whose data
 * is an instance of dataClass.
 */
public class ApiRequest<T> extends RequestBuilder<T> {

    @SuppressWarnings("unchecked")
    public ApiRequest(Class<? extends T> dataClass) {
        parser = (ResponseParser) new ResponseConverter<T>(dataClass);
    }
}
