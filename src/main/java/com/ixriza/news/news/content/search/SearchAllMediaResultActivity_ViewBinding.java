/*
 * ButterKnife binding for SearchAllMediaResultActivity: the constructor fills mRecyclerView from
 * the given view tree, and unbind clears it.
 */
package com.ixriza.news.news.content.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;

public class SearchAllMediaResultActivity_ViewBinding<T extends SearchAllMediaResultActivity> implements Unbinder {
  protected T target;

  public SearchAllMediaResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once if the view with id recycler_view is missing or is not a BaseRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", BaseRecyclerView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference lets the activity release the view.
    target.mRecyclerView = null;
  }
}
