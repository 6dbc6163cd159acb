/*
 * Wires a comment row's content and nickname text views into the holder when the row is
 * constructed, and nulls them on unbind; a second unbind throws because the target is already
 * cleared.
 */
package com.ixriza.news.answer.business.qa.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.answer.R;

public class CommentAdapter$CommentViewHolder_ViewBinding<T extends CommentAdapter.CommentViewHolder> implements Unbinder {
    protected T target;

    public CommentAdapter$CommentViewHolder_ViewBinding(T t, View view) {
        target = t;
        // Each lookup throws if the layout lacks the id or the view has the wrong type.
        t.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
        t.mTvNickname = Utils.findRequiredViewAsType(view, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    }

    @Override
    public final void unbind() {
        T t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mTvContent = null;
        t.mTvNickname = null;
        target = null;
    }
}
