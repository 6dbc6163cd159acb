/*
 * Decides for each adapter position whether a list divider is drawn. It skips the header and
 * footer rows of a BaseRecyclerAdapter and rows tied to certain view types.
 */
package com.ixriza.news.news.board.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.base.ui.widget.recyclerview.divider.BaseItemFilter;

public final class DividerFilter extends BaseItemFilter {

    public DividerFilter(Context context) {
        super(context);
    }

    @Override
    protected final boolean shouldDrawDivider(RecyclerView.Adapter adapter, int position, int itemCount,
        boolean lastItemFormat) {
        int mHeaderCount = 0;
        int mFooterCount = 0;
        // Any other adapter counts as having no headers or footers, so only the view type checks
        // apply.
        if (adapter instanceof BaseRecyclerAdapter) {
            BaseRecyclerAdapter recyclerAdapter = (BaseRecyclerAdapter) adapter;
            mHeaderCount = recyclerAdapter.getHeaderCount();
            mFooterCount = recyclerAdapter.getFooterCount();
        }

        if (mHeaderCount > 0 && position < mHeaderCount) {
            return false;
        }
        // Example: 10 items with 1 header and 1 footer give normalEndPos 8. Positions 0 and 9 get
        // no divider. Position 8 gets one only when lastItemFormat is true. Positions 1 to 7 go on
        // to the view type checks.
        if (mFooterCount > 0) {
            int normalEndPos = itemCount - mFooterCount - 1;
            if (position > normalEndPos) {
                return false;
            }
            if (position == normalEndPos && !lastItemFormat) {
                return false;
            }
        }
        // No divider on or right before view type 99, nor on view types 0 and 100
        return adapter.getItemViewType(position) != 99
            && (position + 1 >= itemCount || adapter.getItemViewType(position + 1) != 99) && adapter.getItemViewType(position) != 0 && adapter.getItemViewType(position) != 100;
    }
}
