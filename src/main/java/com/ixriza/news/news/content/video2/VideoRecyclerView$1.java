/*
 * Scroll-idle hook installed on the adapter; when the list is truly at rest, it feeds
 * ScrollListener a synthetic one-pixel downward scroll so that it reselects the playing row.
 */
package com.ixriza.news.news.content.video2;

final class VideoRecyclerView$1 implements VideoAdapter.ScrollIdleListener {
    final VideoRecyclerView recyclerView;

    VideoRecyclerView$1(VideoRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onScrollIdle() {
        if (!recyclerView.isScrolling()) {// find video when scroll stopped
            recyclerView.scrollListener.onScrolled(recyclerView, 0, 1);
        }
    }
}
