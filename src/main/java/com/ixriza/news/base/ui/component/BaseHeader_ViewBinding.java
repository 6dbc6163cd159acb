/*
 * Binds the six header child views into a BaseHeader's fields and clears them again. The
 * constructor looks up each id under source with Utils.findRequiredViewAsType, which fails if a
 * view is missing or has another type. unbind nulls the fields and drops the target, so it may run
 * only once per binding.
 */
package com.ixriza.news.base.ui.component;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.base.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeFrameLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;

public class BaseHeader_ViewBinding<T extends BaseHeader> implements Unbinder {
  protected T target;

  public BaseHeader_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", UIModeTextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", UIModeDraweeView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", BaseDraweeView.class);
    // From here the ids come from com.ixriza.news.R rather than the imported com.ixriza.news.base.R.
    target.mTvLeft = Utils.findRequiredViewAsType(source, com.ixriza.news.R.id.tv_left, "field 'mTvLeft'", UIModeTextView.class);
    target.mViewDivider = Utils.findRequiredViewAsType(source, com.ixriza.news.R.id.view_divider, "field 'mViewDivider'", UIModeFrameLayout.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, com.ixriza.news.R.id.iv_title, "field 'mIvTitle'", BaseDraweeView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the header's references to its child views.
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mIvLeft = null;
    target.mTvLeft = null;
    target.mViewDivider = null;
    target.mIvTitle = null;

    this.target = null;
  }
}
