/*
 * Finds the four views FeedbackDetailActivity uses by id and assigns them to its fields, then
 * routes clicks on comment_input_view to target.onEdit. unbind reverses this by clearing the
 * fields, removing the click listener and dropping target, so a second call throws
 * IllegalStateException.
 */
package com.ixriza.news.settings.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class FeedbackDetailActivity_ViewBinding<T extends FeedbackDetailActivity> implements Unbinder {

    protected T target;

    private View commentInputView;

    /**
     * target is final so the anonymous click listener below can call onEdit on it.
     */
    public FeedbackDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mLayoutLoadState = Utils.findRequiredViewAsType(source, R.id.layout_load_state,
                "field 'mLayoutLoadState'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment,
                "field 'mIvComment'", ImageView.class);
        target.mTvCommentInput = Utils.findRequiredViewAsType(source, R.id.tv_comment_input,
                "field 'mTvCommentInput'", TextView.class);
        // Kept in a field so unbind can detach its listener; the "method 'onEdit'" text only names
        // the missing binding in the error raised when the view is not found.
        commentInputView = Utils.findRequiredView(source, R.id.comment_input_view,
                "method 'onEdit'");
        // ButterKnife's debouncing listener forwards accepted clicks to doClick, which calls
        // onEdit.
        commentInputView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEdit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mLayoutLoadState = null;
        target.mRecyclerView = null;
        target.mIvComment = null;
        target.mTvCommentInput = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the unbound activity.
        this.commentInputView.setOnClickListener(null);
        this.commentInputView = null;

        this.target = null;
    }
}
