/*
 * Butter Knife binding for CommentView: finds rl_comment_list into target.mRecycleView and routes
 * comment_input_view clicks to onEdit through a debouncing listener. unbind clears both and throws
 * if called twice.
 */
package com.ixriza.news.news.content.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;

public class CommentView_ViewBinding<T extends CommentView> implements Unbinder {
    protected T target;

    private View commentInputView;

    public CommentView_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequired* throws when the view is missing, naming the field or method passed.
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rl_comment_list, "field 'mRecycleView'",
                BaseRecyclerView.class);
        commentInputView = Utils.findRequiredView(source, R.id.comment_input_view, "method 'onEdit'");
        View view = commentInputView;
        // Debouncing ignores a second click that arrives before the first has been reset, cutting
        // down on double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onEdit();
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecycleView = null;

        commentInputView.setOnClickListener(null);
        commentInputView = null;

        this.target = null;
    }
}
