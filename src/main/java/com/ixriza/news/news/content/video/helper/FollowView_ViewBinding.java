/*
 * Binds a FollowView's four child views to its fields by id and later clears them. The constructor
 * looks each id up under the source view and fails, naming the field, when a view is missing or of
 * another type. unbind nulls the same fields and drops the target.
 */
package com.ixriza.news.news.content.video.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.ui.widget.misc.SwitchLoadingView;

public class FollowView_ViewBinding<T extends FollowView> implements Unbinder {
    protected T target;

    public FollowView_ViewBinding(T target, View source) {
        this.target = target;

        target.mLayoutFollowBg = Utils.findRequiredViewAsType(source, R.id.layout_follow_bg, "field 'mLayoutFollowBg'", LinearLayout.class);
        target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        target.mIvFollowAddIcon = Utils.findRequiredViewAsType(source, R.id.iv_follow_add_icon, "field 'mIvFollowAddIcon'", ImageView.class);
        target.mCommonLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mCommonLoadingView'", SwitchLoadingView.class);
    }

    /**
     * A second call finds target already null and throws, so each binding can be unbound at most
     * once.
     */
    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mLayoutFollowBg = null;
        target.mTvFollow = null;
        target.mIvFollowAddIcon = null;
        target.mCommonLoadingView = null;

        this.target = null;
    }
}
