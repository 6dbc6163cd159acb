package com.ixriza.news.base.api.domain;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.bussiness.framework.core.events.AbstractTask;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.news.base.api.http.ApiCallback;

public final class DomainListLoader extends AbstractTask<DomainResponse> {
    DomainListLoader(ResultListener<DomainResponse> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        // 发起获取域名的请求
        RequestBuilder<DomainResponse> builder = new DomainRequest<>(DomainResponse.class);
        builder.path = "getDomainList";
        builder.post(new ApiCallback<DomainResponse>() {
            @Override
            public void onData(DomainResponse data) {
                super.onData(data);
                deliver(DomainListLoader.<DomainResponse>wrap(data, 1));
            }
        });
    }
}
