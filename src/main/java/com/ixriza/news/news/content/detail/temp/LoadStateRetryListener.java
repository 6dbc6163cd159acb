/*
 * Retry action for the comment state layout. For non-EC content in the no-data state, it calls
 * listener.onCommentEmpty instead of reloading. In every other case it reloads by calling
 * commentListView.initViews again.
 */
package com.ixriza.news.news.content.detail.temp;

import com.ixriza.bussiness.framework.core.component.presenter.RetryListener;

final class LoadStateRetryListener implements RetryListener {
    final ContentDetailFragment fragment;
    LoadStateRetryListener(ContentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        //detail callback onCommentEmpty
        if (fragment.contentInfo != null && !fragment.contentInfo.isEC() && fragment.commentListView.getLoadStateHandler() != null
                && fragment.commentListView.getLoadStateHandler().isNoData()) {
            if (fragment.listener != null) {
                fragment.listener.onCommentEmpty();
            }
            return;
        }
        fragment.commentListView.initViews();
    }
}
