/*
 * Supplies the paging base class with what a media search request needs: the API path and a
 * parameter map built from the public keywords field, which the caller sets before refreshing.
 * Results are read as the ContentSegmentList type given to the base constructor.
 */
package com.ixriza.news.news.follow.search;

import android.support.v4.util.ArrayMap;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.base.paging.BaseListData;
import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.model.ContentSegmentList;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

public final class MediaSearchDataLoader extends BasePagedPresenter {
    /**
     * Read on every buildParams call, so a change takes effect on the next page request; it starts
     * empty.
     */
    public String keywords = "";

    public MediaSearchDataLoader(BaseRecyclerView target, BaseRecyclerAdapter<ContentInfo> adapter, LifecycleProvider lifecycleProvider) {
        super(ContentSegmentList.class, target, adapter, lifecycleProvider);
    }

    @Override
    public String getApiPath() {
        return "search/media";
    }

    @Override
    public Map<String, Object> buildParams(int pageIndex) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("keywords", keywords);
        return params;
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void bindData(BaseListData listData, boolean manualRefresh, boolean fromCache) {

    }
}
