/*
 * Turns a Retrofit Response<String> into the parsed result, or null when there is no body or no
 * parser.
 */
package com.ixriza.app.framework.http;

import io.reactivex.functions.Function;

import retrofit2.Response;

public final class ResponseConverter<T> implements Function {
    private ResponseParser<T> parser;

    @Override
    public final Object apply(Object u) throws Exception {
        // Retrofit puts non-2xx bodies in errorBody, so body() is null for them. RxJava 2's map
        // rejects a null result, and the observer then receives a NullPointerException through
        // onError.
        String responseBody = ((Response<String>) u).body();
        final T result;
        if(responseBody == null){
            return null;
        }
        if (parser == null) {
            return null;
        } else {
            result = parser.parse(responseBody);
            return result;
        }
    }

    ResponseConverter(ResponseParser<T> parser) {
        this.parser = parser;
    }
}
