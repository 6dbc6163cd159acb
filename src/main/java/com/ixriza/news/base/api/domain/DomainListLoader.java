/*
 * An AbstractTask that fetches the server's host lists with a POST to getDomainList through
 * DomainRequest and hands the parsed ServerDomains to its listener.
 */
package com.ixriza.news.base.api.domain;

import com.ixriza.news.base.config.model.domain.ServerDomains;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.bussiness.framework.core.events.AbstractTask;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.news.base.api.http.ApiCallback;

public final class DomainListLoader extends AbstractTask<ServerDomains> {
    DomainListLoader(ResultListener<ServerDomains> listener) {
        super(listener);
    }

    @Override
    public void retry() {
        // 发起获取域名的请求
        RequestBuilder<ServerDomains> builder = new DomainRequest<>(ServerDomains.class);
        builder.path = "getDomainList";
        // Only onData is overridden, so this class delivers to the listener only when data
        // arrives.
        builder.post(new ApiCallback<ServerDomains>() {
            @Override
            public void onData(ServerDomains data) {
                super.onData(data);
                deliver(DomainListLoader.<ServerDomains>wrap(data, 1));
            }
        });
    }
}
