/*
 * Declares View2, the view side of the topic screen. TopicPresenter calls it for the request tag,
 * lifecycle provider, state view and topic id, and to show a topic or an error.
 */
package com.ixriza.news.news.content.topic.mvp;

import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.news.base.callback.ResultCallback;
import com.ixriza.news.news.board.data.BoardTopic;

public interface TopicContract {


    interface View2 extends ResultCallback<Object> {
        String getRequestTag();

        com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider();

        BasePresenter getStateView();
        void showError(String error);

        void showTopic(BoardTopic topic);

        long getTopicId();
    }

}
