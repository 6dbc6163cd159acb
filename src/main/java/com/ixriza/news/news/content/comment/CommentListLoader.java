/*
 * Paged loader for one content item's comment list from "comment/getCommentList". The owner sets
 * the package-private reportParams and commentSource before loading. buildParams sends the source
 * plus the content id, type and set when reportParams is set. Each bound page's total count is
 * republished through postCommentCountChanged so other views can show it.
 */
package com.ixriza.news.news.content.comment;

import android.support.v4.util.ArrayMap;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.base.paging.BaseListData;
import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.news.content.comment.model.CommentPage;
import com.ixriza.news.news.content.model.ContentExtras;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

public final class CommentListLoader extends BasePagedPresenter {
    ContentExtras reportParams;
    String commentSource;

    @Override
    public final void bindData(BaseListData listData, boolean isRefresh, boolean isPreload) {
        CommentPage commentPage = (CommentPage) listData;
        if (commentPage != null) {
            if (reportParams != null) {
                CommentActions.postCommentCountChanged(reportParams.topicId, reportParams.label, commentPage.getCount());
            }
        }
    }

    public CommentListLoader(BaseRecyclerView echoRecyclerView, BaseRecyclerAdapter recyclerViewAdapter, LifecycleProvider lifecycle) {
        super(CommentPage.class, echoRecyclerView, recyclerViewAdapter, lifecycle);
    }

    @Override
    public final Map<String, Object> buildParams(int pageIndex) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("commentSource", commentSource);
        if (reportParams != null) {
            params.put("contentId", reportParams.topicId);
            params.put("contentType", reportParams.label);
            params.put("contentSet", reportParams.status);
        }
        return params;
    }

    @Override
    public final void onLoadFinished() {
        super.onLoadFinished();
    }

    @Override
    public final void onLoadFailed() {

    }

    @Override
    public final String getApiPath() {
        return "comment/getCommentList";
    }


}
