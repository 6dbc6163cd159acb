/*
 * Fetches the remote configuration as a RemoteConfig with a POST to sys/getConfig, and hands the
 * parsed result to the task's listener through deliver. The request is sent from retry. Only
 * onData is overridden here, so every other ApiCallback outcome keeps that class's own behaviour.
 */
package com.ixriza.news.base.config;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.bussiness.framework.core.events.AbstractTask;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.config.model.RemoteConfig;
import com.ixriza.news.news.follow.MediaFollowManager;

public final class ConfigFetcher extends AbstractTask<RemoteConfig> {

    public ConfigFetcher(ResultListener<RemoteConfig> listener) {
        super(listener);
    }

    @Override
    public final void retry() {
        RequestBuilder builder = NewsApiRequest.create(RemoteConfig.class);
        builder.path = "sys/getConfig";
        // Reports 1 when the follow guidance is (or will be) shown.
        builder.addParam("isGuideDisplayed", MediaFollowManager.isFirstLaunch() || MediaFollowManager.shouldShowMediaFollowGuidance() ? 1 : 0)
                .post(new ApiCallback<RemoteConfig>() {
                    @Override
                    public void onData(RemoteConfig data) {
                        deliver(AbstractTask.wrap(data, 1));
                    }
                });
    }
}
