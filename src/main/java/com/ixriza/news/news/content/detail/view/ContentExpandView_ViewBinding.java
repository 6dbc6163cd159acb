/*
 * Extends the base binding to fill the seven ContentExpandView fields from the content layout
 * after the base has bound the share grid and like view; unbind clears them all again.
 */
package com.ixriza.news.news.content.detail.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixriza.news.R;

public class ContentExpandView_ViewBinding<T extends ContentExpandView> extends BaseContentExpandView_ViewBinding<T> {

    public ContentExpandView_ViewBinding(T target, View source) {
        super(target, source);
        // Each lookup throws if its view is missing, so the layout must contain every one of these
        // ids.
        target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.copy_right_tv, "field 'tvCopyRight'", TextView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mLlShareTitle = Utils.findRequiredViewAsType(source, R.id.ll_share_title, "field 'mLlShareTitle'", LinearLayout.class);
        target.mViewDivider1 = Utils.findRequiredView(source, R.id.view_divider_1, "field 'mViewDivider1'");
        target.mTvShareViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_view_title, "field 'mTvShareViewTitle'", TextView.class);
        target.mFlAdContent = Utils.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'mFlAdContent'", FrameLayout.class);
        target.mContentLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mContentLinearLayout'", LinearLayout.class);
    }

    @Override public final void unbind() {
        // target is read before super.unbind, which sets this.target to null; the super call also
        // throws on a second unbind, so the clearing below runs only once.
        T target = this.target;
        super.unbind();

        target.tvCopyRight = null;
        target.mEmptyView = null;
        target.mLlShareTitle = null;
        target.mViewDivider1 = null;
        target.mTvShareViewTitle = null;
        target.mFlAdContent = null;
        target.mContentLinearLayout = null;
    }
}
