/*
 * Holds the guide overlay state of the main screen: the guide view, the main layout it sits in,
 * and the related media info and shown flag, which GuideDismissListener and removeGuide both
 * clear.
 */
package com.ixriza.news.main;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.news.follow.data.MediaInfo;

public final class GuideOverlayHelper {

    MainActivity activity;
    MediaInfo mediaInfo;

    UIModeDraweeView guideView;
    RelativeLayout container;

    boolean guideShown = false;

    public GuideOverlayHelper(MainActivity activity) {
        this.activity = activity;
        container = (RelativeLayout) this.activity.findViewById(R.id.layout_main);
    }

    public final void removeGuide() {
        mediaInfo = null;
        guideShown = false;
        // mediaInfo and guideShown are reset before this early return, so they are cleared even
        // when the activity is finishing or no guide exists.
        if (activity.isFinishing() || guideView == null) return;
        guideView.setVisibility(View.GONE);
        if (container.indexOfChild(guideView) != -1) {
            container.removeView(guideView);
        }
        guideView = null;
    }
}
