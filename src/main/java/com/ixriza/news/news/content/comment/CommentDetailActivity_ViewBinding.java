/*
 * Connects CommentDetailActivity to its layout. The constructor looks up the required recycler
 * view and the comment input view in source, and routes clicks on the input view through a
 * debouncing listener to onEdit. unbind reverses this by clearing the field, the listener and both
 * references.
 */
package com.ixriza.news.news.content.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;

public class CommentDetailActivity_ViewBinding<T extends CommentDetailActivity> implements Unbinder {
    protected T target;
    private View commentInputView;

    public CommentDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycleView'", BaseRecyclerView.class);
        View onEdit = Utils.findRequiredView(source, R.id.comment_input_view, "method 'onEdit'");
        commentInputView = onEdit;
        onEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View source) {
                target.onEdit();
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind call finds target null and throws instead of clearing the bindings
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecycleView = null;

        commentInputView.setOnClickListener(null);
        commentInputView = null;

        this.target = null;
    }
}
