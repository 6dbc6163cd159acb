/*
 * Fetches one event's EventInfo from the server as a task and hands the result to the
 * ResultListener given to the constructor. Each call to retry builds a new POST to event/getInfo,
 * with the eventId parameter and the request source, and attaches the lifecycle provider. On data,
 * the loader passes the parsed EventInfo to the listener through deliver.
 */
package com.ixriza.news.news.content.event;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.bussiness.framework.core.events.AbstractTask;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;

public final class EventInfoLoader extends AbstractTask<EventInfo> {
    private long eventId;
    private com.trello.rxlifecycle2.LifecycleProvider lifecycle;
    private String source;

    public EventInfoLoader(long eventId, String source, com.trello.rxlifecycle2.LifecycleProvider lifecycle, ResultListener<EventInfo> resultListener) {
        super(resultListener);
        this.eventId = eventId;
        this.source = source;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void retry() {
        // The request is typed to EventInfo, which is why onData can cast its argument directly.
        RequestBuilder request = NewsApiRequest.create(EventInfo.class).setSource(this.source);
        request.path = "event/getInfo";
        RequestBuilder eventRequest = request.addParam("eventId", Long.valueOf(this.eventId));
        // EventWebActivity passes itself as this lifecycle provider, so the request carries the
        // activity's lifecycle.
        eventRequest.lifecycle = this.lifecycle;
        eventRequest.post(new ApiCallback() {
            @Override
            public final void onData(Object data) {
                EventInfo eventInfo = (EventInfo) data;
                // The base callback's onData runs before the result is delivered to the listener.
                super.onData(eventInfo);
                EventInfoLoader.this.deliver(EventInfoLoader.wrap(eventInfo, 1));
            }
        });
    }
}
