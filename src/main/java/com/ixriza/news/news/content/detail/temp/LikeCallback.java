/*
 * Ends the like request bound in ContentDetailFragment.onPage. On success it flips the detail
 * record's liked flag. Both outcomes hide the loading and refresh the like state, so with data
 * loaded the view shows the record's value.
 */
package com.ixriza.news.news.content.detail.temp;

import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.news.content.model.ContentBase;

/**
 * LikeCallback for like click event
 */
final class LikeCallback extends SimpleCallback {
    final ContentDetailFragment fragment;
    LikeCallback(ContentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        if (fragment.hasDetailData()) {
            ContentBase contentBase = fragment.mediaLoader.get();
            contentBase.setIsLiked(!contentBase.getIsLiked());
        }
        fragment.resetLikeView();
        fragment.refreshLikeState();
    }

    @Override
    public void onError(String code, String msg, Throwable throwable) {
        fragment.resetLikeView();
        fragment.refreshLikeState();
    }
}
