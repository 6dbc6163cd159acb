/*
 * Runnable that, when run, starts the adapter's load-more view loading and appends it through
 * addFooter, and does nothing if loadMoreView is null at that moment.
 */
package com.ixriza.news.news.content.search;

final class AddLoadMoreFooterTask implements Runnable {
    final SearchMediaAdapter adapter;

    AddLoadMoreFooterTask(SearchMediaAdapter searchMediaAdapter) {
        this.adapter = searchMediaAdapter;
    }

    public void run() {
        if (this.adapter.loadMoreView == null) {
            return;
        }
        this.adapter.loadMoreView.startLoading();
        this.adapter.addFooter(this.adapter.loadMoreView);
    }
}
