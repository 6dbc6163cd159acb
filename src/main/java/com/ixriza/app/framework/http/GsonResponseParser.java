/*
 * Parses a response string into the given class with the Gson held in GsonHolder at the moment of
 * parsing.
 */
package com.ixriza.app.framework.http;

public final class GsonResponseParser<T> implements ResponseParser<T> {

    private Class<? extends T> type;

    public GsonResponseParser(Class<? extends T> type) {
        this.type = type;
    }

    @Override
    public final T parse(String json) {
        return GsonHolder.gson.fromJson(json, type);
    }
}
