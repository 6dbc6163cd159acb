/*
 * Paged loader for the replies under one comment from "comment/getCommentReplyList". The owner
 * sets the package-private commentId first. Each bound page's count is posted as a ProgressEvent
 * through postReplyCountChanged.
 */
package com.ixriza.news.news.content.comment;

import android.support.v4.util.ArrayMap;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.base.paging.BaseListData;
import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.news.content.comment.model.CommentPage;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

public final class CommentReplyListLoader extends BasePagedPresenter {
    /**
     * Zero means unset, and then no commentId parameter is sent.
     */
    long commentId;

    @Override
    public final void bindData(BaseListData listData, boolean isRefresh, boolean isPreload) {
        CommentPage commentPage = (CommentPage) listData;
        if (commentPage != null) {
            CommentActions.postReplyCountChanged(commentId, commentPage.getCount());
        }
    }

    public CommentReplyListLoader(BaseRecyclerView echoRecyclerView, BaseRecyclerAdapter recyclerViewAdapter, LifecycleProvider lifecycle) {
        super(CommentPage.class, echoRecyclerView, recyclerViewAdapter, lifecycle);
    }

    @Override
    public final Map<String, Object> buildParams(int pageIndex) {
        Map<String, Object> params = new ArrayMap<>();
        if (commentId != 0) {
            params.put("commentId", commentId);
        }
        return params;
    }

    @Override
    public final void onLoadFailed() {

    }

    @Override
    public final String getApiPath() {
        return "comment/getCommentReplyList";
    }

}
