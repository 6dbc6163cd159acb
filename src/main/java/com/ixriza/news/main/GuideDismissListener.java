/*
 * Click handler that dismisses the guide overlay held by a GuideOverlayHelper, hiding it,
 * detaching it from the helper's container and clearing the helper's reference.
 */
package com.ixriza.news.main;

import android.view.View;

import com.ixriza.news.base.event.SyncEvent;

import org.greenrobot.eventbus.EventBus;

final class GuideDismissListener implements View.OnClickListener {
    final GuideOverlayHelper helper;

    GuideDismissListener(final GuideOverlayHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(final View v) {
        if (helper.guideView != null) {
            helper.guideView.setVisibility(View.GONE);
            // SyncEvent is posted only when the view really was a child of the container, so a
            // repeated dismissal posts nothing.
            if (helper.container.indexOfChild(helper.guideView) != -1) {
                helper.container.removeView(helper.guideView);
                EventBus.getDefault()
                        .post(new SyncEvent());
            }
        }
        helper.guideView = null;
    }
}
