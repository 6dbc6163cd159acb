/*
 * Builds the comment area's empty state from the base LoadStateFactory view, replacing its image
 * and message with the no-comment ones; ContentDetailFragment.onPage hands it to
 * CommentLoadStateHandler.
 */
package com.ixriza.news.news.content.detail.temp;

import android.content.Context;
import android.view.View;

import com.ixriza.news.R;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.component.load.LoadStateView;

final class EmptyCommentViewFactory extends LoadStateFactory {
    final ContentDetailFragment fragment;

    EmptyCommentViewFactory(ContentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createEmptyView(Context context) {
        // The cast requires the base factory's empty view to be a LoadStateView.
        LoadStateView loadStateView = (LoadStateView) super.createEmptyView(context);
        loadStateView.setImageSkin(R.drawable.common_state_no_comment);
        loadStateView.setTip(R.string.news_no_comment_message);
        return loadStateView;
    }
}
