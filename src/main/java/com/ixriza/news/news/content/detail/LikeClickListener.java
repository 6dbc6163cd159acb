/*
 * Adapts LikeView's click callback to the activity's toggleLike, which does the debounce, the
 * readiness check and the like request.
 */
package com.ixriza.news.news.content.detail;

import com.ixriza.news.news.content.detail.view.LikeView;

public final class LikeClickListener implements LikeView.OnLikeViewClickListener {

    final BaseContentActivity activity;

    public LikeClickListener(BaseContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        activity.toggleLike();
    }
}
