/*
 * UGC request against the Ugc domain. UgcParams is registered as a body provider, and instances
 * come only from the create factory because the constructor is private.
 */
package com.ixriza.news.base.api.http.ugc;

import com.ixriza.news.base.api.domain.ApiDomain;
import com.ixriza.news.base.api.http.ApiRequest;

public final class UgcRequest<T> extends ApiRequest<T> {

    private UgcRequest(Class<? extends T> dataClass) {
        super(dataClass);
        baseUrl = ApiDomain.Ugc.getCurrentDomain();
        addBodyProvider(new UgcParams());
    }

    public static <T> UgcRequest<T> create(Class<? extends T> dataClass) {
        return new UgcRequest<T>(dataClass);
    }
}
