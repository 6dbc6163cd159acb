/*
 * Binds share_recycle_view and like_view of a BaseContentExpandView into its fields, failing when
 * either view is absent or of the wrong type; subclass bindings extend it and call this
 * constructor first.
 */
package com.ixriza.news.news.content.detail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.news.content.share.ShareRecyclerView;

public class BaseContentExpandView_ViewBinding<T extends BaseContentExpandView> implements Unbinder {
    protected T target;

    public BaseContentExpandView_ViewBinding(T target, View source) {
        this.target = target;
        target.mShareRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_recycle_view, "field 'mShareRecyclerView'", ShareRecyclerView.class);
        target.mLikeView = Utils.findRequiredViewAsType(source, R.id.like_view, "field 'mLikeView'", LikeView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mShareRecyclerView = null;
        target.mLikeView = null;

        this.target = null;
    }
}
