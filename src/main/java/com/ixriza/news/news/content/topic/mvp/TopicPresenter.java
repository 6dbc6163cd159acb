/*
 * Loads one topic by id from the server for a TopicContract.View2 view. loadTopic checks the
 * network and switches the view's state view to loading. It then posts a "topic/getInfo" request
 * carrying the topic id, tagged with the view's request tag and bound to its lifecycle provider.
 * The callback shows the topic and records read history on data, shows an empty state on a null
 * result, and picks error or no-network on failure.
 */
package com.ixriza.news.news.content.topic.mvp;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.news.board.data.BoardTopicWrapper;
import com.ixriza.news.settings.history.ReadHistoryManager;
import com.ixriza.news.settings.history.data.HistoryUpdateInfo;

public final class TopicPresenter {
    final TopicContract.View2 view;

    public TopicPresenter(TopicContract.View2 view) {
        this.view = view;
        // The presenter hands itself to the view as soon as it is built.
        view.accept(this);
    }


    public final void loadTopic() {
        final BasePresenter presenter = view.getStateView();
        // When offline, no request is sent and the state view shows no-network.
        if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
            presenter.showNoNetwork();
            return;
        }
        presenter.showLoading();
        long id = view.getTopicId();
        String tag = view.getRequestTag();
        ApiCallback viewCallBack = new ApiCallback() {

            @Override
            public boolean shouldHandleError(String errorCode, String errorMessage) {
                // Only a topic-not-found code with a non-empty message reaches showError; false is
                // returned for every code.
                if ("BUSINESS_TOPIC_NOT_FOUND".equals(errorCode)) {
                    if (!TextCheckUtils.isEmpty(errorMessage)) {
                        view.showError(errorMessage);
                    }
                }
                return false;
            }

            @Override
            public void onData(Object result) {
                super.onData(result);
                BoardTopicWrapper wrapper = (BoardTopicWrapper) result;

                if (wrapper != null) {
                    view.showTopic(wrapper.getTopic());
                    presenter.showContent();
                    ReadHistoryManager.updateReadInfo(new HistoryUpdateInfo(wrapper));
                } else {
                    presenter.showEmpty();
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // The network is checked again at failure time, so a connection lost mid-request
                // shows no-network instead of a generic error.
                if (NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                    presenter.showError();
                } else {
                    presenter.showNoNetwork();
                }
            }
        };
        com.trello.rxlifecycle2.LifecycleProvider provider = view.getLifecycleProvider();
        RequestBuilder request = NewsApiRequest.create(BoardTopicWrapper.class)
                .setSource(tag);
        request.path = "topic/getInfo";
        RequestBuilder paramRequest = request.addParam("topicId", id);
        paramRequest.lifecycle = provider;
        paramRequest.post(viewCallBack);
    }
}
