/*
 * Abstract recycler adapter for board content that forwards view attach and detach events, list
 * insertions and host lifecycle calls to an optional ExposureTracker, which times and reports item
 * exposure. Every tracking path does nothing while listener is null. When listener is set,
 * recyclerView2 must also be set, because insertItems posts its report through that view.
 */
package com.ixriza.news.news.board;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.exposure.ExposureTracker;

import java.util.List;

public abstract class BoardAdapter extends BaseRecyclerAdapter<ContentInfo> {
    /**
     * Used only to post the report after an insertion, so it must be non-null whenever listener is
     * non-null.
     */
    protected BaseRecyclerView recyclerView2;
    /**
     * Null turns every tracking call in this adapter into a no-op; BoardContentView reads its
     * config right after construction.
     */
    protected ExposureTracker listener;

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (this.listener == null) return;
        // The cast requires every holder this adapter creates to be a BaseViewHolder; any other
        // holder type throws ClassCastException here.
        listener.onItemShown((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (this.listener == null) return;
        // A holder leaving the window is reported as a displayed item, which closes its exposure.
        listener.reportDisplayedItem((BaseViewHolder) holder);
    }

    public BoardAdapter(Context context) {
        super(context);
    }

    @Override
    public final void insertItems(final int posStart, final List<ContentInfo> itemsList) {
        super.insertItems(posStart, itemsList);
        if (this.listener != null) {
            // Posting runs the report later on the view's message queue, after the insertion call
            // has returned, rather than inside it.
            this.recyclerView2.post(new Runnable() {
                @Override
                public final void run() {
                    // The list size is read when the runnable runs, so an empty insertion reports
                    // nothing.
                    if (itemsList.size() > 0)
                        listener.reportVisibleItems();
                }
            });
        }
    }

    public final void pauseTracking() {
        if (this.listener == null) return;
        listener.startVisibleTiming();
    }

    public final void resumeTracking() {
        if (this.listener == null) return;
        listener.reportVisibleItems();
    }

    public final void stopTracking() {
        if (this.listener == null) return;
        listener.flushDisplayed();
    }

    public final void setExposureDone() {
        if (this.listener == null) return;
        // Marking exposure done only switches the tracker to its delayed check.
        listener.useDelayedCheck = true;
    }

    // The names the follow screens give the same steps: pause/onHostPause stop, resume/onHostResume
    // start the visible timing, prepare marks the exposure done, onHeaderExpanded reports again.
    public final void pause() {
        stopTracking();
    }

    public final void onHostPause() {
        stopTracking();
    }

    public final void resume() {
        pauseTracking();
    }

    public final void onHostResume() {
        pauseTracking();
    }

    public final void prepare() {
        setExposureDone();
    }

    public final void onHeaderExpanded() {
        resumeTracking();
    }
}
