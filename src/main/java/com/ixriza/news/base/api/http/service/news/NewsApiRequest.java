/*
 * News API request built on ApiRequest. The constructor points it at the NewsApi domain and
 * registers NewsApiParams and then SignedParamsInterceptor as parameter providers. post moves the
 * parameters held on the request itself into the SignedParamsInterceptor before posting.
 */
package com.ixriza.news.base.api.http.service.news;

import com.ixriza.app.framework.http.SimpleCallback;
import com.ixriza.news.base.api.domain.ApiDomain;
import com.ixriza.news.base.api.http.ApiRequest;
import com.ixriza.news.base.api.http.SignedParamsInterceptor;

public final class NewsApiRequest<T> extends ApiRequest<T> {

    private NewsApiParams newsParams;
    private SignedParamsInterceptor paramsExtra;

    @Override
    public final void post(SimpleCallback<T> callback) {
        // the request params are handed to paramsExtra instead of being sent directly
        paramsExtra.params = params;
        // After this line the SignedParamsInterceptor is the only holder of these params when
        // super.post runs.
        params = null;
        super.post(callback);
    }

    /**
     * Must be called before the params are put, since NewsApiParams reads source only then; it
     * returns this for chaining.
     */
    public final NewsApiRequest<T> setSource(String channelSource) {
        this.newsParams.source = channelSource;
        return this;
    }

    private NewsApiRequest(Class<? extends T> dataClass) {
        super(dataClass);
        baseUrl = ApiDomain.NewsApi.getCurrentDomain();
        newsParams = new NewsApiParams();
        addParamProvider(newsParams);
        paramsExtra = new SignedParamsInterceptor();
        addParamProvider(paramsExtra);
    }

    public static <T> NewsApiRequest<T> create(Class<? extends T> dataClass) {
        return new NewsApiRequest<>(dataClass);
    }
}
