/*
 * Gathers one request's URL parts, static params, param providers, parser, optional Retrofit,
 * retry policy, lifecycle and body provider. get and post then hand the builder to the EasyHttp
 * singleton. Fields may be set directly; addParam and the provider methods create their
 * collections on first use.
 */
package com.ixriza.app.framework.http;

import android.support.v4.util.ArrayMap;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

public class RequestBuilder<T> {

    public String baseUrl;
    public String path;
    public String fullUrl;
    /**
     * On POST this becomes the JSON request body unless bodyProvider is set; GET does not read it.
     */
    public Map<String, Object> params;
    /**
     * On POST this is serialized to JSON and sent in the "common" header.
     */
    public Map<String, Object> bodyParams;
    public LifecycleProvider lifecycle;
    public RetryPolicy retryPolicy;
    public BodyProvider bodyProvider;
    /**
     * Left null by the protected constructor; subclasses are expected to set it, otherwise every
     * result converts to null.
     */
    protected ResponseParser<T> parser;
    protected Retrofit retrofit;
    /**
     * Milliseconds to delay the response; zero or less adds no delay.
     */
    int delayMillis;
    List<RequestParam> paramProviders;
    List<RequestParam> bodyProviders;

    public static <T> RequestBuilder<T> create(Class<? extends T> classType) {
        return new RequestBuilder<>(classType);
    }

    /**
     * For subclasses that supply their own parser and settings.
     */
    protected RequestBuilder() {
    }

    private RequestBuilder(Class<? extends T> classType) {
        this.parser = new GsonResponseParser<>(classType);
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public final RequestBuilder<T> addParam(String key, Object value) {
        if (params == null) {
            params = new ArrayMap<>();
        }
        params.put(key, value);
        return this;
    }

    /**
     * Sends as GET. Only the URL is used; params and bodyParams are not read.
     */
    public final void get(SimpleCallback<T> callback) {
        EasyHttp.InstanceHolder.getInstance().request(this, callback, 1);
    }

    /**
     * Passes 2, which EasyHttp treats as POST like any value other than the GET code.
     */
    public void post(SimpleCallback<T> callback) {
        EasyHttp.InstanceHolder.getInstance().request(this, callback, 2);
    }

    final String buildUrl() {
        if (fullUrl != null) {
            return fullUrl;
        } else if (baseUrl != null) {
            return baseUrl + path;
        } else {
            return path;
        }
    }

    /**
     * The sum of the providers' count values; EasyHttp uses it to size the merged map and skips
     * merging when it is zero.
     */
    final int paramCount() {
        if (paramProviders != null && !paramProviders.isEmpty()) {
            int count = 0;
            for (RequestParam p : paramProviders) {
                count += p.count();
            }
            return count;
        }
        return 0;
    }

    final int bodyParamCount() {
        if (bodyProviders != null && !bodyProviders.isEmpty()) {
            int count = 0;
            for (RequestParam p : bodyProviders) {
                count += p.count();
            }
            return count;
        }
        return 0;
    }

    public final RequestBuilder<T> addParamProvider(RequestParam provider) {
        if (paramProviders == null) {
            paramProviders = new LinkedList<>();
        }
        // contains compares with equals, so an equal provider is added only once, and insertion
        // order is the merge order.
        if (!paramProviders.contains(provider)) {  // prevent from adding duplicated provider
            paramProviders.add(provider);
        }
        return this;
    }

    public final RequestBuilder<T> addBodyProvider(RequestParam provider) {
        if (bodyProviders == null) {
            bodyProviders = new LinkedList<>();
        }
        if (!bodyProviders.contains(provider)) {
            bodyProviders.add(provider);
        }
        return this;
    }
}
