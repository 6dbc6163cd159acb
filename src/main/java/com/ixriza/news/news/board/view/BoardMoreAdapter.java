/*
 * Shows a list of BoardChannel entries as one text row each, using a single view type for every
 * position.
 */
package com.ixriza.news.news.board.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.R;
import com.ixriza.news.news.board.data.BoardChannel;

public final class BoardMoreAdapter extends BaseRecyclerAdapter {
    @Override
    public final BaseViewHolder<BoardChannel> createItemViewHolder(ViewGroup parent, int itemType) {
        // Inflating with a null parent discards the layout root's own layout params, so the next
        // line sets full-width, wrap-content params explicitly.
        View itemView = LayoutInflater.from(context).inflate(R.layout.board_more_item, null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder<BoardChannel>(itemView);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position, Object item) {
        // The cast assumes every item handed to this adapter is a BoardChannel.
        final BoardChannel boardChannel = (BoardChannel) item;
        TextView nameView = (TextView) holder.findView(R.id.tv_name, TextView.class);
        nameView.setText(boardChannel.getName());
    }

    public BoardMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getItemType(int position) {
        // Every position reports type 0, so createItemViewHolder always builds the same
        // board_more_item holder.
        return 0;
    }
}
