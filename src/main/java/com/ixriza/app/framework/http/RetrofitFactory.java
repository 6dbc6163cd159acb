/*
 * Builds a Retrofit from a given OkHttp client with the RxJava 2 call adapter and a Gson converter
 * that reads String values through the given raw JSON deserializer.
 */
package com.ixriza.app.framework.http;

import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitFactory {

    /**
     * create2 accepts only subclasses of this type, so callers pass a subclass of it.
     */
    public static abstract class AbstractRawJsonDeserializer extends RawJsonDeserializer {
    }

    public static Retrofit create2(OkHttpClient client, AbstractRawJsonDeserializer deserializer) {
        // InnerService always passes @Url, so the fixed base URL matters only for relative paths;
        // an absolute URL replaces it. Because String goes through the deserializer, a
        // Response<String> body becomes the raw JSON text of the response.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl("http://www.company.example/")
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().registerTypeAdapter(String.class, deserializer).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
