/*
 * Binds MediaFollowedListActivity to its view. Six fields are looked up by id, each throwing if
 * the view is missing or has the wrong type. The media background layout also gets a debouncing
 * click listener that calls clickAddMedias. That view is kept in its own field so unbind can
 * remove the listener after the target's fields are cleared.
 */
package com.ixriza.news.news.follow;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.UIModeImageView;
import com.ixriza.news.base.component.uimode.view.UIModeLinearLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;

public class MediaFollowedListActivity_ViewBinding<T extends MediaFollowedListActivity> implements Unbinder {
  protected T target;

  private View layoutMediasBgView;

  public MediaFollowedListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ViewGroup.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", UIModeTextView.class);
    target.mTvAddMedias = Utils.findRequiredViewAsType(source, R.id.tv_add_medias, "field 'mTvAddMedias'", UIModeTextView.class);
    // One lookup serves both the field and the click method. The same view is cast for
    // mLayoutMediasBg and reused for the listener, and the error message names both uses.
    View view = Utils.findRequiredView(source, R.id.layout_medias_bg, "field 'mLayoutMediasBg' and method 'clickAddMedias'");
    target.mLayoutMediasBg = Utils.castView(view, R.id.layout_medias_bg, "field 'mLayoutMediasBg'", UIModeLinearLayout.class);
    layoutMediasBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.clickAddMedias(clicked);
      }
    });
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", UIModeImageView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRootLayout = null;
    target.mTvTitle = null;
    target.mTvAddMedias = null;
    target.mLayoutMediasBg = null;
    target.mIvRight = null;

    // Clearing the listener stops the view from holding the target through it. A second unbind
    // throws, because target is already null.
    layoutMediasBgView.setOnClickListener(null);
    layoutMediasBgView = null;

    this.target = null;
  }
}
