/*
 * Fills the like widget's view fields from its layout and sends clicks on the like container to
 * the target's onLikeClick. The constructor looks up each view by id and fails if a required view
 * is missing or has the wrong type. It keeps the clickable view so that unbind can detach its
 * listener later. unbind clears every bound field and the listener, and a second call throws
 * because the target reference is already gone.
 */
package com.ixriza.news.news.content.detail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.ui.widget.misc.SwitchLoadingView;

public class LikeView_ViewBinding<T extends LikeView> implements Unbinder {
    protected T target;
    private View viewLike;

    public LikeView_ViewBinding(final T target, View view) {
        this.target = target;
        target.mIvLike = Utils.findRequiredViewAsType(view, R.id.iv_like, "field 'mIvLike'", BaseDraweeView.class);
        target.mTvLike = Utils.findRequiredViewAsType(view, R.id.tv_like, "field 'mTvLike'", UIModeTextView.class);
        // The like container is looked up once as a plain view and then cast for the field, so the
        // same instance fills mLikeView and carries the debounced click listener.
        View clickView = Utils.findRequiredView(view, R.id.view_like, "field 'mLikeView' and method 'onLikeClick'");
        target.mLikeView = Utils.castView(clickView, R.id.view_like, "field 'mLikeView'", UIModeLinearLayout.class);
        this.viewLike = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onLikeClick();
            }
        });
        target.mCommonLoadingView = Utils.findRequiredViewAsType(view, R.id.common_loading_view, "field 'mCommonLoadingView'", SwitchLoadingView.class);
    }

    @Override
    public final void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mIvLike = null;
        t.mTvLike = null;
        t.mLikeView = null;
        t.mCommonLoadingView = null;
        // Removing the listener also releases the anonymous listener, which holds the target.
        this.viewLike.setOnClickListener(null);
        this.viewLike = null;
        this.target = null;
    }
}
