/*
 * Attaches HotSpotNormalView's RecyclerView field to the view with id recycler_view inside the
 * given source view, and detaches it on unbind. The constructor fails if the layout lacks that id,
 * and unbind may run only once.
 */
package com.ixriza.news.news.board.itemview.card.hotspot;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;

public class HotSpotNormalView_ViewBinding<T extends HotSpotNormalView> implements Unbinder {
  protected T target;

  public HotSpotNormalView_ViewBinding(T target, View source) {
    this.target = target;

    target.mHotSpotRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mHotSpotRecyclerView'", BaseRecyclerView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHotSpotRecyclerView = null;

    this.target = null;
  }
}
