/*
 * Ends an unfollow started by HeaderFollowClickListener; both outcomes go to onFollowFinished,
 * which stops the header loading and shows an error toast on failure. Unlike FollowCallback,
 * success shows no toast or dialog.
 */
package com.ixriza.news.news.content.detail.temp;

import com.ixriza.news.base.api.http.SimpleCallback;

final class UnfollowCallback extends SimpleCallback {
    final ContentDetailFragment fragment;
    UnfollowCallback(ContentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        fragment.onFollowFinished(true, null, null);
    }

    @Override
    public void onError(String code, String msg, Throwable throwable) {
        super.onError(code, msg, throwable);
        fragment.onFollowFinished(false, code, msg);
    }
}
