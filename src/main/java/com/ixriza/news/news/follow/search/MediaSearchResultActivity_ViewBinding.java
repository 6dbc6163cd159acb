/*
 * Fills the activity's search bar and recycler view fields from a root view, and clears them again
 * on unbind.
 */
package com.ixriza.news.news.follow.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.news.board.view.SearchView;

public class MediaSearchResultActivity_ViewBinding<T extends MediaSearchResultActivity> implements Unbinder {
  protected T target;

  public MediaSearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has the
    // wrong type.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchView'", SearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchView = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
