/*
 * Requests the media group list with a POST to the news API and hands the outcome to the task's
 * result listener. On success the parsed MediaGroupList is delivered wrapped with code 1. On error
 * null is delivered with code 2. In both cases the callback's own default handling runs first.
 */
package com.ixriza.news.news.follow.category;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.bussiness.framework.core.events.AbstractTask;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.news.follow.data.MediaGroupList;

public final class MediaGroupListLoader extends AbstractTask<MediaGroupList> {

    public MediaGroupListLoader(ResultListener<MediaGroupList> resultListener) {
        super(resultListener);
    }

    @Override
    public void retry() {
        RequestBuilder request = NewsApiRequest.create(MediaGroupList.class);
        request.path = "media/getMediaGroupList";
        request.post(new ApiCallback() {

            @Override
            public void onData(Object o) {
                MediaGroupList t = (MediaGroupList) o;
                super.onData(t);
                deliver(wrap(t, 1));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                deliver(wrap(null, 2));
            }
        });
    }
}
