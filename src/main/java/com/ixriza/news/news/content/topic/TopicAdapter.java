/*
 * Shows topic cards in a recycler list, one TopicItemView per ContentInfo item, bound from that
 * item's article info. refreshItem finds the row whose article matches a given article's id and
 * asks the adapter to rebind it, shifting the index past any header rows.
 */
package com.ixriza.news.news.content.topic;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.itemview.card.topic.TopicItemView;

public final class TopicAdapter extends BaseRecyclerAdapter {
    public TopicAdapter(Activity mReferenceActivity) {
        super(mReferenceActivity);
    }

    @Override
    public int getItemType(int position) {
        // Every position uses the single view type 0, so createItemViewHolder always builds a
        // TopicItemView.
        return 0;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position, Object item) {
        Object good = item;
        // Each list item must be a ContentInfo and each holder view a TopicItemView, or these
        // casts throw.
        ContentInfo contentInfo = (ContentInfo) good;
        TopicItemView itemView = ((TopicItemView) viewHolder.itemView);
        itemView.bindArticle(contentInfo.getArticleInfo());

    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        TopicItemView itemView = new TopicItemView(parent.getContext());
        itemView.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(itemView);
    }

    /**
     * Only article data is looked up, by comparing its content self id with each item's article
     * id, and the matching row is redrawn. Null or non-article data does nothing.
     */
    public final void refreshItem(ContentInfo data) {

        if (data != null && data.isArticle()) {
            long id = data.getContentSelfId();
            NewsInfo target = null;
            // Declared outside the loop so the index of the matching item survives the break.
            int position = 0;
            for (; position < items.size(); position++) {
                ContentInfo item = (ContentInfo) items.get(position);
                target = item.getArticleInfo();
                if (id == target.getId()) {
                    break;
                } else {
                    // Cleared on a mismatch, so target is non-null after the loop only when a
                    // match broke out early.
                    target = null;
                }
            }
            // The matching row is bound again from its item.
            if (target != null) {
                // Adapter positions count header rows first; with one header and a match at index
                // 2, row 3 is rebound.
                notifyItemChanged(position + getHeaderCount());
            }
        }
    }

}
