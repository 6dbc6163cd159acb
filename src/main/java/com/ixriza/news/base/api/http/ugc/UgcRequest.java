package com.ixriza.news.base.api.http.ugc;

import com.ixriza.news.base.api.domain.ApiDomain;
import com.ixriza.news.base.api.http.ApiRequest;

public final class UgcRequest<T> extends ApiRequest<T> {

    private UgcRequest(Class<T> dataClass) {
        super(dataClass);
        baseUrl = ApiDomain.Ugc.getCurrentDomain();
        addBodyProvider(new UgcParams());
    }

    public static <T> UgcRequest<T> create(Class<T> dataClass) {
        return new UgcRequest<T>(dataClass);
    }
}
