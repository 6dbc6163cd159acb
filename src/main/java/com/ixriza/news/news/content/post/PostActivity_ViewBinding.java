/*
 * Binds PostActivity's layout container, scroll view and post view by id, and routes clicks on
 * comment_iv to onComment through a debouncing listener. unbind undoes this by clearing the fields
 * and the click listener.
 */
package com.ixriza.news.news.content.post;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.news.board.itemview.card.post.PostView;
import com.ixriza.news.news.content.detail.BaseContentActivity_ViewBinding;
import com.ixriza.news.news.content.detail.view.NestedContentScrollView;

public class PostActivity_ViewBinding<T extends PostActivity> extends BaseContentActivity_ViewBinding<T> {
    private View commentView;

    public PostActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
        target.mSvContent = Utils.findRequiredViewAsType(source, R.id.scroll_view_content, "field 'mSvContent'", NestedContentScrollView.class);
        target.mPostView = Utils.findRequiredViewAsType(source, R.id.post_view, "field 'mPostView'", PostView.class);
        View view;
        // The clicked view is kept so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.comment_iv, "method 'onComment'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onComment();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind runs, so the activity's fields can still
        // be cleared afterwards.
        T target = this.target;
        super.unbind();

        target.mLayoutContent = null;
        target.mSvContent = null;
        target.mPostView = null;

        commentView.setOnClickListener(null);
        commentView = null;
    }
}
