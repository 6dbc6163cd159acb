/*
 * Butter Knife binding that, in its constructor, assigns RegionChooseActivity's recycler view from
 * the source view by id. unbind nulls that field and the target.
 */
package com.ixriza.news.news.region;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;

public class RegionChooseActivity_ViewBinding<T extends RegionChooseActivity> implements Unbinder {
  protected T target;

  public RegionChooseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", BaseRecyclerView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
