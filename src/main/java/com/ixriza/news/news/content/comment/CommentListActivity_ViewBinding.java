/*
 * Binds the activity's views: the constructor finds the load-state container and the comment list
 * by id and wires the input view to onEdit through a debouncing listener. unbind reverses this and
 * can run only once.
 */
package com.ixriza.news.news.content.comment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class CommentListActivity_ViewBinding<T extends CommentListActivity> implements Unbinder {
    protected T target;

    private View onEditView;

    public CommentListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType needs each view to exist with the given type; the quoted field
        // name is used in the error it raises.
        target.mLayoutLoadState = Utils.findRequiredViewAsType(source, R.id.layout_load_state, "field 'mLayoutLoadState'", FrameLayout.class);
        target.mCommentListView = Utils.findRequiredViewAsType(source, R.id.comment_list_view, "field 'mCommentListView'", CommentListView.class);
        onEditView = Utils.findRequiredView(source, R.id.comment_input_view, "method 'onEdit'");
        onEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEdit();
            }
        });
    }

    /**
     * A second call sees target already null and throws IllegalStateException.
     */
    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mLayoutLoadState = null;
        target.mCommentListView = null;

        // The click listener is removed so the view no longer holds a reference to the activity.
        onEditView.setOnClickListener(null);
        onEditView = null;

        this.target = null;
    }
}
