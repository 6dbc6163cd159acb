/*
 * Runnable that clears the activity's pending delayed-refresh reference and, unless the activity
 * is finishing or has no adapter, turns pull-to-refresh back on and hides the refresh result view.
 */
package com.ixriza.news.news.content.hotspot;

final class DelayedRefreshTask implements Runnable {
    final HotSpotDetailActivity activity;

    DelayedRefreshTask(HotSpotDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.delayedRefresh = null;
        if (!this.activity.isFinishing() && this.activity.adapter != null) {
            this.activity.mSwipeLayout.setEnabled(true);
            this.activity.mRefreshResultView.hide();
        }
    }
}
