/*
 * Opens a tapped related item as a new detail screen and finishes the current activity, so the new
 * page replaces this one. An article first has its content self id set from its article info id.
 * The new screen gets this page's contentId as source, "contentDetail" as content source and no
 * new task.
 */
package com.ixriza.news.news.content.detail.temp;

import android.view.View;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.news.ContentOpenParams;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;

final class RelatedItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ContentDetailFragment fragment;

    RelatedItemClickListener(ContentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        ContentInfo contentInfo1 = (ContentInfo) item;
        // Uses the same ClickGuard.isFastClick() gate as the fragment's other clicks.
        if (!ClickGuard.isFastClick()) {
            return;
        }

        if (contentInfo1 == null) {
            return;
        }

        if (contentInfo1.isArticle()) {
            if (contentInfo1.getArticleInfo() == null) {
                return;
            }

            // Changes the item object held by the related adapter.
            contentInfo1.setContentSelfId(contentInfo1.getArticleInfo().getId());
        }

        ContentOpenParams data = new ContentOpenParams();
        data.content = contentInfo1;
        data.contentSource = "contentDetail";
        data.source = fragment.contentId;
        data.newTask = false;
        NewsNavigator.getInstance().openContent(fragment.getActivity(), data);
        // Finishes after opening the new screen, so back does not return to this page.
        fragment.getActivity().finish();
    }
}
