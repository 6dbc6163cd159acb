/*
 * Receives the related-items result from RelatedArticleLoader and puts it straight into the
 * fragment's related adapter. It makes the list visible, sets the item count and adds the items. A
 * null result or a null list leaves the list hidden.
 */
package com.ixriza.news.news.content.detail.temp;

import android.view.View;

import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.bussiness.framework.core.events.ValueSource;
import com.ixriza.news.news.board.data.BoardInfo;

final class RelatedListCallback implements ResultListener<BoardInfo> {
    final ContentDetailFragment fragment;

    RelatedListCallback(ContentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ValueSource<BoardInfo> valueSource) {
        BoardInfo boardInfo = valueSource.get();
        if (boardInfo == null) {
            return;
        }

        // relatedList is shared with the fragment's scroll listener, which adds any non-null list
        // while the adapter is empty; clearing it after the add stops the items being added twice.
        fragment.relatedList = boardInfo.getList();
        if (fragment.relatedList != null) {

            if (fragment.relatedAdapter.recyclerView != null) {
                fragment.relatedAdapter.recyclerView.setVisibility(View.VISIBLE);
            }
            fragment.relatedAdapter.itemCount = fragment.relatedList.size();
            fragment.relatedAdapter.addItems(fragment.relatedList);
            fragment.relatedList = null;
            fragment.scrollView.smoothScrollBy(0, 0);
        }
    }
}
