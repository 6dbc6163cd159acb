/*
 * Adapts a list of ContentInfo reading-history entries to rows of HistoryReadItemView; every row
 * uses the same single view type, and binding hands the whole item to the view's bindContent.
 */
package com.ixriza.news.settings.history;

import android.content.Context;
import android.view.ViewGroup;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.news.board.data.ContentInfo;

public final class HistoryReadAdapter extends BaseRecyclerAdapter<ContentInfo> {

    public HistoryReadAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getItemType(int position) {
        return 0;
    }

    @Override
    public final BaseViewHolder<ContentInfo> createItemViewHolder(ViewGroup parent, int viewType) {
        HistoryReadItemView historyReadItemView = new HistoryReadItemView(this.context);
        historyReadItemView.setNeedFreshTitleColor(false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the list's width and is
        // as tall as its content.
        historyReadItemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new BaseViewHolder<>(historyReadItemView);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder vh, int position, ContentInfo item) {
        ((HistoryReadItemView) vh.itemView).bindContent(item);
    }
}
