/*
 * ButterKnife binding that assigns FavoriteView's icon and loading view from its inflated content;
 * unbind nulls both fields and detaches the target.
 */
package com.ixriza.news.news.content.detail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.ui.widget.misc.SwitchLoadingView;

public class FavoriteView_ViewBinding<T extends FavoriteView> implements Unbinder {
    protected T target;

    public FavoriteView_ViewBinding(T target, View source) {
        this.target = target;


        target.mIvFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'mIvFavorite'", BaseDraweeView.class);
        target.mCommonLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mCommonLoadingView'", SwitchLoadingView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mIvFavorite = null;
        target.mCommonLoadingView = null;

        this.target = null;
    }
}
