/*
 * Sends requests to a fixed host-lookup base URL that does not depend on ApiDomain, with the
 * signed ClientParams in the body.
 */
package com.ixriza.news.base.api.domain;

import com.ixriza.news.base.api.http.ApiRequest;

public final class DomainRequest<T> extends ApiRequest<T> {
    DomainRequest(Class<T> clazz) {
        super(clazz);
        baseUrl = "http://hosts.lookup.example/";
        addBodyProvider(new ClientParams());
    }
}
