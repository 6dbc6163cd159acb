/*
 * Runs requests described by a RequestBuilder on a cached thread pool. For each request it picks
 * the builder's Retrofit or the shared default and builds either a GET or a POST. A POST carries a
 * JSON body and a JSON "common" header. The call is then wrapped with optional retry, lifecycle
 * binding and delay, parsed with the builder's parser, and handed to the callback on the Android
 * main thread. The single instance comes from InstanceHolder.
 */
package com.ixriza.app.framework.http;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;

public final class EasyHttp {

    /**
     * The default Retrofit for builders that carry none; it must be assigned before such a request
     * runs, otherwise the task throws.
     */
    public Retrofit retrofit;
    private final ExecutorService executor;
    private Gson gson;

    private EasyHttp() {
        GsonBuilder b = new GsonBuilder();
        b.disableHtmlEscaping();
        gson = b.create();
        // The cached pool creates threads on demand and reuses idle ones; each request's setup and
        // network call run here, off the caller's thread.
        executor = Executors.newCachedThreadPool();
    }

    /**
     * The JVM initializes this holder class once, on first use, so the instance is created lazily
     * and only once.
     */
    public static final class InstanceHolder {

        private static final EasyHttp instance = new EasyHttp();

        public static EasyHttp getInstance() {
            return instance;
        }
    }

    /**
     * Returns immediately; everything below runs later on a pool thread.
     */
    final <T> void request(final RequestBuilder<T> builder, final SimpleCallback<T> callback, final int method) {
        executor.execute(new Runnable() {

            @SuppressWarnings("all")
            @Override
            public final void run() {
                Retrofit retrofit = builder.retrofit;
                // This exception is thrown on the pool thread, not to the caller, and the callback
                // is never invoked.
                if (retrofit == null) {
                    if (EasyHttp.this.retrofit == null) {
                        throw new RuntimeException("please call EasyHttp.setRetrofit(Retrofit retrofit)" +
                                " to specify a default retrofit obj.");
                    } else {
                        retrofit = EasyHttp.this.retrofit;
                    }
                }


                InnerService service = retrofit.create(InnerService.class);


                Observable<Response<String>> responseLangObservable = null;
                // 1 is a GET request, anything else is a POST request
                if (1 == method) {
                    responseLangObservable = service.get(builder.buildUrl());
                } else {
                    // Body providers are merged only when their counts add up to more than zero.
                    // The result is a new map that takes the static bodyParams first and then each
                    // provider's entries in order, so a provider overrides a static key. For
                    // example, {a:1} plus a provider putting {a:2,b:3} gives {a:2,b:3}.
                    Map bodyParams = builder.bodyParams;
                    List<RequestParam> bodyProviders = builder.bodyProviders;
                    if (bodyProviders != null && !bodyProviders.isEmpty()) {
                        int n = builder.bodyParamCount();
                        int m = bodyParams != null ? bodyParams.size() : 0;
                        // If the counts total zero, no provider's putParams is ever called.
                        if (n > 0) {
                            Map<String, Object> data = new ArrayMap<>(m + n);
                            if (m > 0) {
                                data.putAll(bodyParams);
                            }
                            for (RequestParam p : bodyProviders) {
                                p.putParams(data);
                            }
                            bodyParams = data;
                        }
                    }
                    // Body params travel as one JSON string in the "common" header. A null value
                    // leaves that header out, because Retrofit skips null header values.
                    String commonParam = null;
                    if (bodyParams != null && !bodyParams.isEmpty()) {
                        // clear() empties whichever map was serialized; without a merge this is
                        // the builder's own bodyParams, so sending the same builder again carries
                        // no header params.
                        commonParam = gson.toJson(bodyParams);
                        bodyParams.clear();
                    }
                    RequestBody requestBody;
                    BodyProvider bodyProvider = builder.bodyProvider;
                    // A BodyProvider takes precedence, and params and paramProviders are then not
                    // read.
                    if (bodyProvider != null) {
                        requestBody = bodyProvider.createBody();
                    } else {
                        Map params = builder.params;
                        List<RequestParam> paramProviders = builder.paramProviders;
                        // Params are merged the same way as body params: static entries come
                        // first, then the providers in order, but only when the provider counts
                        // total more than zero.
                        if (paramProviders != null && !paramProviders.isEmpty()) {
                            int size = params != null ? params.size() : 0;
                            int n = builder.paramCount();
                            if (n > 0) {
                                Map<String, Object> data = new ArrayMap<>(size + n);
                                if (size > 0) {
                                    data.putAll(params);
                                }
                                for (RequestParam provider : paramProviders) {
                                    provider.putParams(data);
                                }
                                params = data;
                            }
                        }
                        String encodeContent = null;
                        if (params != null && !params.isEmpty()) {
                            encodeContent = gson.toJson(params);
                            params.clear();
                        }
                        // With no params at all, the body is still the empty JSON object.
                        if (encodeContent == null) {
                            encodeContent = "{}";
                        }
                        requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), encodeContent);
                    }

                    // POST uses the same URL rules as GET; see RequestBuilder.buildUrl.
                    responseLangObservable = service.post(builder.buildUrl(), commonParam, requestBody);
                }

                // Retries are attached before lifecycle binding and delay. Only IOExceptions are
                // retried, each after a delay that grows with the attempt number.
                RetryPolicy retryPolicy = builder.retryPolicy;
                if (retryPolicy != null) {
                    responseLangObservable = responseLangObservable.retryWhen(new RetryOperator(retryPolicy.maxRetries, retryPolicy.delayMillis));
                }
                LifecycleProvider lifecycle = builder.lifecycle;
                if (lifecycle != null) {
                    responseLangObservable = responseLangObservable.compose(lifecycle.bindToLifecycle());
                }
                // delay(long, TimeUnit) postpones only items; an error still reaches the observer
                // without the delay.
                if (builder.delayMillis > 0) {
                    responseLangObservable = responseLangObservable.delay(builder.delayMillis, TimeUnit.MILLISECONDS);
                }
                // The RxJava 2 call adapter made by create() runs the call synchronously on
                // subscription, so the request and the parsing in map happen on this pool thread;
                // only the callback moves to the main thread.
                responseLangObservable
                        .map(new ResponseConverter<>(builder.parser))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CallbackObserver(callback));
            }
        });
    }
}
