/*
 * Handles follow-button clicks in the content header for the fragment's media. A follow state of 1
 * sends an unfollow and any other state sends a follow, both with source "contentDetail". The
 * results go to UnfollowCallback or FollowCallback.
 */
package com.ixriza.news.news.content.detail.temp;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.news.news.content.detail.view.ContentHeaderView;
import com.ixriza.news.news.follow.MediaFollowManager;

final class HeaderFollowClickListener implements ContentHeaderView.OnFollowClickListener {
    final ContentDetailFragment fragment;

    HeaderFollowClickListener(ContentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollowClick() {
        // Clicks are ignored without media, or while the follow state is -1 (unknown).
        if (fragment.mediaInfo == null || fragment.mediaInfo.getIsFollowed() == -1) {
            return;
        }

        if (!ClickGuard.isFastClick()) {
            return;
        }

        // Loading starts before the request; both callbacks stop it through onFollowFinished.
        fragment.headerView.startFollowLoading();

        if (fragment.mediaInfo.getIsFollowed() == 1) {
            MediaFollowManager.unfollow(fragment.mediaInfo, "contentDetail", new UnfollowCallback(fragment), null);
        } else {
            MediaFollowManager.follow(fragment.mediaInfo, "contentDetail", new FollowCallback(fragment), null);
        }
    }
}
