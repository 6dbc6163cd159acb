/*
 * Connects MediaGuideFollowView's four child view fields to views under a source view and clears
 * them on unbind, so the widget's follow methods have their views to work on.
 */
package com.ixriza.news.news.follow.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.ui.widget.misc.SwitchLoadingView;

public class MediaGuideFollowView_ViewBinding<T extends MediaGuideFollowView> implements Unbinder {
  protected T target;

  public MediaGuideFollowView_ViewBinding(T target, View source) {
    this.target = target;

    target.mLayoutFollowBg = Utils.findRequiredViewAsType(source, R.id.layout_follow_bg, "field 'mLayoutFollowBg'", LinearLayout.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mIvFollowAddIcon = Utils.findRequiredViewAsType(source, R.id.iv_follow_add_icon, "field 'mIvFollowAddIcon'", ImageView.class);
    // Every lookup is required: a missing id or a wrong type stops binding with an error naming
    // the field.
    target.mCommonLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loading_view, "field 'mCommonLoadingView'", SwitchLoadingView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws; target is nulled last so this check catches the repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutFollowBg = null;
    target.mTvFollow = null;
    target.mIvFollowAddIcon = null;
    target.mCommonLoadingView = null;

    this.target = null;
  }
}
