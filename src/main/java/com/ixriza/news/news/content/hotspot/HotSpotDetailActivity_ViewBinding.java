/*
 * ButterKnife binding for HotSpotDetailActivity. The constructor looks up the recycler, swipe
 * layout and refresh result view by id and assigns them to the activity's fields, and a lookup
 * fails if a view is missing or has the wrong type. unbind clears those fields and the target, so
 * only one call is allowed; a second call throws IllegalStateException.
 */
package com.ixriza.news.news.content.hotspot;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.news.board.view.RefreshResultView;

public class HotSpotDetailActivity_ViewBinding<T extends HotSpotDetailActivity> implements Unbinder {
    protected T target;

    public HotSpotDetailActivity_ViewBinding(T target, View view) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", BaseRecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(view, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mRefreshResultView = Utils.findRequiredViewAsType(view, R.id.refresh_result_view, "field 'mRefreshResultView'", RefreshResultView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mRecyclerView = null;
            target.mSwipeLayout = null;
            target.mRefreshResultView = null;
            this.target = null;
        }
    }
}
