/*
 * Board view for the followed-media feed that puts a FollowTipView in its header and wires a
 * MediaFeedList loader to toggle it. The header is created in getHeaderView, and both the tip
 * listener and setHeaderTipVisibility dereference it, so getHeaderView must run before any load
 * result arrives or either is called.
 */
package com.ixriza.news.news.follow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.news.board.view.BoardContract;
import com.ixriza.news.news.board.view.BoardView;

public final class MediaFeedView extends BoardView{
    private FollowTipView tipView;

    public MediaFeedView(Context context, BoardContract contract) {
        super(context, contract);
    }

    @Override
    public View getHeaderView() {
        tipView = new FollowTipView(getContext());
        // Header spans the full width and wraps its height.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -2);
        tipView.setLayoutParams(lp);
        return tipView;
    }

    @Override
    public BasePagedPresenter createLoader() {
        MediaFeedList loader = new MediaFeedList(this, getBoardId());
        loader.tipListener = new MediaFeedList.TipListener() {
            @Override
            public void onTipStateChanged(boolean hidden) {
                if (hidden) {
                    tipView.setTipVisibility(GONE);
                } else {
                    tipView.setTipVisibility(VISIBLE);
                }
            }
        };
        return loader;
    }

    public void setHeaderTipVisibility(int visibility) {
        tipView.setTipVisibility(visibility);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public long getBoardId() {
        // Fixed board id handed to MediaFeedList when the loader is created.
        return 778899;
    }

    @Override
    public String getContentSource() {
        return "followFeed";
    }
}
