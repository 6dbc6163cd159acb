/*
 * Runnable that, when run, appends the adapter's headerView through addFooter, and does nothing if
 * that view is null at that moment.
 */
package com.ixriza.news.news.content.search;

final class AddHeaderViewTask implements Runnable {
    final SearchMediaAdapter adapter;

    AddHeaderViewTask(SearchMediaAdapter searchMediaAdapter) {
        this.adapter = searchMediaAdapter;
    }

    public void run() {
        if (this.adapter.headerView == null) {
            return;
        }
        this.adapter.addFooter(this.adapter.headerView);
    }
}
