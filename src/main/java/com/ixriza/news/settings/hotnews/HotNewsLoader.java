/*
 * Task that produces a hot news response: retry first delivers any cached copy, then posts a
 * request to the "article/hotNews" path and, once data arrives, stores it in the cache and
 * delivers it again.
 */
package com.ixriza.news.settings.hotnews;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.bussiness.framework.core.events.AbstractTask;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;

public final class HotNewsLoader extends AbstractTask<HotNewsResponse> {

    SoftCache<HotNewsResponse> cache = new HotNewsCache();

    HotNewsLoader(ResultListener<HotNewsResponse> listener) {
        super(listener);
    }

    @Override
    public void retry() {
        HotNewsResponse hotNewsWrap = cache.get();
        // A listener can thus get two results per retry, the cached one first and the fresh one
        // when the response comes back.
        if (hotNewsWrap != null) {
            deliver(wrap(hotNewsWrap, 1));
        }

        RequestBuilder builder = NewsApiRequest.create(HotNewsResponse.class);
        builder.path = "article/hotNews";
        builder.post(new ApiCallback() {
            @Override
            public void onData(Object object) {
                HotNewsResponse data = (HotNewsResponse) object;
                super.onData(data);
                cache.set(data);
                deliver(wrap(data, 1));
            }
        });
    }
}
