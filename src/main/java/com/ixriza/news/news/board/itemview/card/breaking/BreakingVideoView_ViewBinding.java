/*
 * Binds BreakingVideoView's thumbnail and show-all fields to views found by id in the source view,
 * each required to exist with the given type, and clears both fields on unbind.
 */
package com.ixriza.news.news.board.itemview.card.breaking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.view.ContentDraweeView;

public class BreakingVideoView_ViewBinding<T extends BreakingVideoView> implements Unbinder {
    protected T target;

    public BreakingVideoView_ViewBinding(T target, View source) {
        this.target = target;

        target.mImageIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'mImageIv'", ContentDraweeView.class);
        target.mTvShowAll = Utils.findRequiredViewAsType(source, R.id.tv_show_all, "field 'mTvShowAll'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Because target is nulled after the first unbind, a second call throws; the fields are
        // cleared before target is dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageIv = null;
        target.mTvShowAll = null;

        this.target = null;
    }
}
