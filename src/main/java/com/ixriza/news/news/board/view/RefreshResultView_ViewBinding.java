/*
 * Binds mTvInfo to the tv_info child in the constructor, throwing if that view is missing or is
 * not a TextView. unbind clears the field again.
 */
package com.ixriza.news.news.board.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class RefreshResultView_ViewBinding<T extends RefreshResultView> implements Unbinder {
  protected T target;

  public RefreshResultView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvInfo = null;

    this.target = null;
  }
}
