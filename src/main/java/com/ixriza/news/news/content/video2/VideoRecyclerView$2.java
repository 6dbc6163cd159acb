/*
 * Layout manager for VideoRecyclerView that routes every smoothScrollToPosition through the single
 * scroller given at construction.
 */
package com.ixriza.news.news.content.video2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ixriza.bussiness.framework.core.component.layoutmanager.BaseLinearLayoutManager;

final class VideoRecyclerView$2 extends BaseLinearLayoutManager {
    final VideoRecyclerView recyclerView;
    final RecyclerView.SmoothScroller scroller;

    VideoRecyclerView$2(VideoRecyclerView recyclerView, Context context, RecyclerView.SmoothScroller scroller) {
        super(context);
        this.recyclerView = recyclerView;
        this.scroller = scroller;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // The same scroller instance is retargeted on each call; with CenterSmoothScroller this
        // brings the target row to the vertical centre rather than to the nearest edge.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
