/*
 * Fills the five view fields of a ConfigConfirmDialog from its content view and clears them again
 * on unbind.
 */
package com.ixriza.news.config;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class ConfigConfirmDialog_ViewBinding<T extends ConfigConfirmDialog> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field when the id is missing or the view has
   * another type, so a layout change shows up at bind time.
   */
  public ConfigConfirmDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayoutBtn = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'mLayoutBtn'", LinearLayout.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mTvClose'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIcon = null;
    target.mTvMessage = null;
    target.mTvTitle = null;
    target.mLayoutBtn = null;
    target.mTvClose = null;

    this.target = null;
  }
}
