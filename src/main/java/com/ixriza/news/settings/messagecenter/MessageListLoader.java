/*
 * Paged loader for the message list, built on BasePagedPresenter with MessageCenterPresenter as
 * its model class and message/getMessageList as its path. It adds no request parameters for any
 * page. On refresh results it empties the adapter through replaceItems(null), and a failed load
 * triggers nothing extra here. The activity supplies its state view and refresh layout and calls
 * refresh.
 */
package com.ixriza.news.settings.messagecenter;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.base.paging.BaseListData;
import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.settings.messagecenter.model.MessageCenterPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.Map;

public final class MessageListLoader extends BasePagedPresenter {
    public MessageListLoader(BaseRecyclerView baseRecyclerView, BaseRecyclerAdapter baseRecyclerAdapter,
            LifecycleProvider lifecycleProvider) {
        super(MessageCenterPresenter.class, baseRecyclerView, baseRecyclerAdapter, lifecycleProvider);
    }

    @Override
    public final Map<String, Object> buildParams(int i) {
        return null;
    }

    @Override
    public final String getApiPath() {
        return "message/getMessageList";
    }

    @Override
    public final void bindData(BaseListData baseListData, boolean isRefresh, boolean isCached) {
        // Only refresh results clear the list; results for later pages leave the adapter as it is.
        if (isRefresh) {
            this.adapter.replaceItems((List) null);
        }
    }

    @Override
    public final void onLoadFailed() {
    }
}
