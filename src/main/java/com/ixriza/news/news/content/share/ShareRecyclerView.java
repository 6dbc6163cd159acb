/*
 * Non-scrolling grid of share targets. The constructor creates a four-column
 * ScrollGridLayoutManager with vertical scrolling disabled, plus a ShareAdapter. The public
 * setters forward span count, click listener, label options and data to those two objects, and
 * each setter returns early if its target is null.
 */
package com.ixriza.news.news.content.share;

import android.content.Context;
import android.util.AttributeSet;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.news.share.platform.ShareItem;

import java.util.List;

public class ShareRecyclerView extends BaseRecyclerView {
    private ShareAdapter adapter;
    private ScrollGridLayoutManager layoutManager;

    public ShareRecyclerView(Context context) {
        this(context, null);
    }

    public ShareRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOverScrollMode(OVER_SCROLL_NEVER);
        ViewGroupUtils.setLayoutDirection(this, 1);

        Context ctx = getContext();
        layoutManager = new ScrollGridLayoutManager(ctx, 4);
        // With this flag false, canScrollVertically reports false, so the grid does not scroll on
        // its own.
        layoutManager.scrollEnabled = false;
        setLayoutManager(layoutManager);
        adapter = new ShareAdapter(ctx);
        setAdapter(adapter);
    }

    /**
     * Overrides the constructor's default of 4 columns.
     */
    public void setSpanCount(int count) {
        if (layoutManager == null) {
            return;
        }
        layoutManager.setSpanCount(count);
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener<ShareItem> listener) {
        if (adapter == null) {
            return;
        }
        adapter.onItemClickListener = listener;
    }

    public void setShowName(boolean show) {
        if (adapter == null) {
            return;
        }

        adapter.showName = show;
    }

    /**
     * Also turns names on. Calling setShowName(false) and then setTextSkin shows the names again,
     * so call order matters.
     */
    public void setTextSkin(int textSkinRes) {
        if (adapter == null) {
            return;
        }

        adapter.textSkin = textSkinRes;
        adapter.showName = true;
    }

    /**
     * Hands the list to the adapter's replaceItems. Bound rows use the showName and textSkin
     * values in effect at the time they are bound.
     */
    public void setDatas(List<ShareItem> items) {
        if (adapter == null) {
            return;
        }
        adapter.replaceItems(items);
    }
}
