/*
 * OkHttp interceptor that adds the device user agent and a decrypt header of "0" to each outgoing
 * request before passing it on.
 */
package com.ixriza.news.base.api.http.report;

import com.ixriza.business.framework.base.io.DeviceUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.url() != null) {
            // addHeader appends, so a request that already carries User-Agent ends up with two
            // values for it.
            request = request.newBuilder().addHeader("User-Agent", DeviceUtils.getUserAgent())
                    .addHeader("decrypt", "0")
                    .build();
            return chain.proceed(request);
        }
        return chain.proceed(request);
    }
}
