/*
 * Assigns UIModeFollowView's four bound fields from views found by id under a source view, and
 * clears them again on unbind. Each lookup checks the type, so the layout must place a
 * UIModeLinearLayout, a UIModeTextView and a UIModeImageView at those ids. The fields are
 * package-private, so this class must share their package.
 */
package com.ixriza.news.news.content.video.helper;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeImageView;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.ui.widget.misc.SwitchLoadingView;

public class UIModeFollowView_ViewBinding<T extends UIModeFollowView> implements Unbinder {
    protected T target;

    public UIModeFollowView_ViewBinding(T target, View source) {
        this.target = target;

        target.mLayoutFollowBg = Utils.findRequiredViewAsType(source, R.id.layout_follow_bg, "field 'mLayoutFollowBg'", UIModeLinearLayout.class);
        target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", UIModeTextView.class);
        target.mIvFollowAddIcon = Utils.findRequiredViewAsType(source, R.id.iv_follow_add_icon, "field 'mIvFollowAddIcon'", UIModeImageView.class);
        target.mCommonLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mCommonLoadingView'", SwitchLoadingView.class);
    }

    /**
     * Nulls the fields so the target no longer holds its views. Calling it again throws because
     * target is already null.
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
