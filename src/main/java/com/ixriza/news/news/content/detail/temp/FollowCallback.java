/*
 * Ends a follow request started by HeaderFollowClickListener. Both outcomes go through
 * onFollowFinished, which stops the header loading. On success it also shows a toast and a push
 * dialog for the fragment's media, unless the activity is gone or finishing.
 */
package com.ixriza.news.news.content.detail.temp;

import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.MediaPushDialog;

final class FollowCallback extends SimpleCallback {
    final ContentDetailFragment fragment;

    FollowCallback(ContentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        fragment.onFollowFinished(true, null, null);

        // onFollowFinished has already run, so loading stops even when the toast and dialog are
        // skipped.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        MediaFollowManager.showFollowSuccessToast();
        MediaPushDialog dialog = new MediaPushDialog(fragment.getContext(), fragment.mediaInfo);
        dialog.show();
    }

    @Override
    public void onError(String code, String msg, Throwable throwable) {
        super.onError(code, msg, throwable);
        fragment.onFollowFinished(false, code, msg);
    }
}
