/*
 * Binds CommentListView's RecyclerView by id; findRequiredViewAsType needs the view to exist with
 * the BaseRecyclerView type. unbind clears the field and throws IllegalStateException if called a
 * second time.
 */
package com.ixriza.news.news.content.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;

public class CommentListView_ViewBinding<T extends CommentListView> implements Unbinder {
    protected T target;

    public CommentListView_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_comment_list, "field 'mRecyclerView'", BaseRecyclerView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRecyclerView = null;

        this.target = null;
    }
}
