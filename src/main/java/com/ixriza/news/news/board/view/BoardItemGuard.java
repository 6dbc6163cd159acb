package com.ixriza.news.news.board.view;

import android.support.v7.widget.RecyclerView;

import com.ixriza.news.base.ui.widget.recyclerview.animator.BaseItemAnimator;
import com.ixriza.news.news.board.itemview.BoardContentItemView;

public final class BoardItemGuard extends BaseItemAnimator {
    @Override
    public final boolean a(RecyclerView.ViewHolder holder) {
        // Only BoardContentItemView holders go on to super. Others are passed to e and reported as
        // false.
        if (!(holder.itemView instanceof BoardContentItemView)) {
            e(holder);
            return false;
        }
        return super.a(holder);
    }

    public BoardItemGuard() {
        this.o = false;
    }
}
