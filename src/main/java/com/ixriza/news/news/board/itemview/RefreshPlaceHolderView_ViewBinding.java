/*
 * Fills the refresh button field of a RefreshPlaceHolderView from the view tree and clears it
 * again on unbind.
 */
package com.ixriza.news.news.board.itemview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.ui.widget.textview.TextImageTextView;

public class RefreshPlaceHolderView_ViewBinding<T extends RefreshPlaceHolderView> implements Unbinder {
  protected T target;

  public RefreshPlaceHolderView_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if tv_refresh is missing or not a TextImageTextView.
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextImageTextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRefresh = null;

    this.target = null;
  }
}
