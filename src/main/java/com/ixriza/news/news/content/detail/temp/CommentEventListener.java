/*
 * Forwards comment-list events to the owning ContentDetailFragment, which responds by scrolling
 * the page down to its comment section.
 */
package com.ixriza.news.news.content.detail.temp;

import com.ixriza.news.news.content.comment.CommentListView;

final class CommentEventListener implements CommentListView.OnCommentEventCallback {
    final ContentDetailFragment fragment;
    CommentEventListener(ContentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommentEvent() {
        fragment.scrollToComment();
    }
}
