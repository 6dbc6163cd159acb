package com.ixriza.news.news.board.view;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.ixriza.news.news.board.itemview.BoardContentItemView;

public final class BoardItemGuard extends DefaultItemAnimator {
    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Only BoardContentItemView holders go on to super. Others are dispatched as finished and reported as
        // false.
        if (!(holder.itemView instanceof BoardContentItemView)) {
            dispatchRemoveFinished(holder);
            return false;
        }
        return super.animateRemove(holder);
    }

    public BoardItemGuard() {
        setSupportsChangeAnimations(false);
    }
}
