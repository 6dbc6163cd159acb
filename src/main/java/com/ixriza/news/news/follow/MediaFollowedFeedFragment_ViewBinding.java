/*
 * Binds the main layout and the load-state container of MediaFollowedFeedFragment by id, throwing
 * if either is missing or has the wrong type. unbind clears both fields and the target.
 */
package com.ixriza.news.news.follow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class MediaFollowedFeedFragment_ViewBinding<T extends MediaFollowedFeedFragment> implements Unbinder {
  protected T target;

  public MediaFollowedFeedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayoutMain'", FrameLayout.class);
    target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.layout_load_state, "field 'mLoadStateView'", ViewGroup.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutMain = null;
    target.mLoadStateView = null;

    // Nulling the target is what makes a repeated unbind fail with IllegalStateException.
    this.target = null;
  }
}
