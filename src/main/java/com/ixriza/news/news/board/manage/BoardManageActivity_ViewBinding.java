/*
 * Binds the board management screen's two grids, drag tip and recommended header from the inflated
 * view onto the activity's fields, and nulls them on unbind. A second unbind throws because target
 * is already cleared.
 */
package com.ixriza.news.news.board.manage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.news.R;

public class BoardManageActivity_ViewBinding<T extends BoardManageActivity> implements Unbinder {
  protected T target;

  public BoardManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must be present in source with the stated type, or ButterKnife's lookup throws and
    // the activity cannot bind.
    target.mRecycleViewMy = Utils.findRequiredViewAsType(source, R.id.rv_my, "field 'mRecycleViewMy'", RecyclerView.class);
    target.mRecycleViewRecommended = Utils.findRequiredViewAsType(source, R.id.rv_recommended, "field 'mRecycleViewRecommended'", RecyclerView.class);
    target.mTvDragTip = Utils.findRequiredViewAsType(source, R.id.tv_drag_tip, "field 'mTvDragTip'", TextView.class);
    target.mLaoutRecommendedHeader = Utils.findRequiredViewAsType(source, R.id.layout_recommended_header, "field 'mLaoutRecommendedHeader'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycleViewMy = null;
    target.mRecycleViewRecommended = null;
    target.mTvDragTip = null;
    target.mLaoutRecommendedHeader = null;

    this.target = null;
  }
}
