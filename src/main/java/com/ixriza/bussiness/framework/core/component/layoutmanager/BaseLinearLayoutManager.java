/*
 * Extends LinearLayoutManager so callers can lock vertical scrolling through the public scrollable
 * flag. Exceptions from the parent's prefetch and layout passes are printed instead of crashing.
 */
package com.ixriza.bussiness.framework.core.component.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Base linear layout manager
 */

public class BaseLinearLayoutManager extends LinearLayoutManager {
    //recyclerview是否具有滑动效果
  public  boolean scrollable = true;

    public BaseLinearLayoutManager(Context context) {
        super(context);
    }

    public BaseLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public BaseLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only IllegalArgumentException is caught here; any other exception from prefetch collection
     * still propagates to RecyclerView.
     */
    @Override
    public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, RecyclerView.LayoutManager.LayoutPrefetchRegistry layoutPrefetchRegistry) {
        try {
            super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any Exception from the parent's layout pass is caught and printed, so the pass ends without
     * rethrowing.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so clearing scrollable stops vertical scrolling for a
        // vertical manager; horizontal scrolling is unaffected because it is not overridden.
        return scrollable && super.canScrollVertically();
    }

}
