/*
 * Builds the shared OkHttp clients and Retrofit instances once, all in the constructor, and
 * exposes them through InstanceHolder.getInstance. client tags its traces as apiLog and logClient
 * tags its traces as cdnLog, both through NetworkTraceInterceptor. The client behind cdnRetrofit
 * has only the user-agent interceptor. The JVM creates the single instance when InstanceHolder is
 * first initialized, so nothing is built until the first getInstance call.
 */
package com.ixriza.news.base.api.http;

import com.ixriza.app.framework.http.RetrofitFactory;
import com.ixriza.business.framework.datareport.trace.NetworkTraceInterceptor;
import com.ixriza.news.base.api.domain.DomainFailoverInterceptor;
import com.ixriza.news.base.api.http.report.UserAgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * The app's HTTP clients, with request traces reported (API and CDN): client for its own APIs
 * (user agent, domain failover) and the Retrofit over it, logClient for images; cdnRetrofit, not
 * traced, sends the data reports themselves.
 */
public final class ApiClient {

    public final OkHttpClient client;
    public final OkHttpClient logClient;
    public final Retrofit retrofit;
    public final Retrofit cdnRetrofit;

    private ApiClient() {
        // Interceptors run in the order they are added: user agent, then domain failover, then
        // tracing. The trace therefore sees the request after the first two have passed it on.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new DomainFailoverInterceptor())
                .addInterceptor(new NetworkTraceInterceptor() {
                    @Override
                    public String traceType(Request original) {
                        return "apiLog";
                    }
                })
                .build();
        // No write timeout is set here, unlike client, so OkHttp's default applies. There is also
        // no domain failover.
        logClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new NetworkTraceInterceptor() {
                    @Override
                    public String traceType(Request original) {
                        return "cdnLog";
                    }
                })
                .build();
        // The empty anonymous subclass is only a way to instantiate the abstract deserializer with
        // its inherited behaviour.
        retrofit = RetrofitFactory.create2(client, new RetrofitFactory.AbstractRawJsonDeserializer() {
        });
        // Held only in a local variable, so cdnRetrofit is the only thing that uses this client.
        OkHttpClient cdnClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new UserAgentInterceptor())
                .build();
        cdnRetrofit = RetrofitFactory.create2(cdnClient, new RetrofitFactory.AbstractRawJsonDeserializer() {
        });
    }

    public static final class InstanceHolder {

        private static final ApiClient instance = new ApiClient();

        public static ApiClient getInstance() {
            return instance;
        }
    }
}
