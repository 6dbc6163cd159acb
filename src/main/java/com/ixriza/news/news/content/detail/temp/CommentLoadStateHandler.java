/*
 * A StateLayout for the detail page's comment area. After the base class shows the network-error
 * or content state, it also makes the fragment's comment divider and comment layout visible. It is
 * created and attached in ContentDetailFragment.onPage.
 */
package com.ixriza.news.news.content.detail.temp;

import android.view.View;

import com.ixriza.bussiness.framework.core.component.presenter.RetryListener;
import com.ixriza.bussiness.framework.core.component.presenter.StateLayout;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.news.R;

final class CommentLoadStateHandler extends StateLayout {
    final ContentDetailFragment fragment;

    CommentLoadStateHandler(ContentDetailFragment fragment, RetryListener retryListener, StateViewFactory viewFactory) {
        super(retryListener, viewFactory);
        this.fragment = fragment;
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        // onPage sets the comment layout to GONE, so without these calls neither the error view
        // nor the loaded list would appear. Only these two states reveal the views; the other
        // states are inherited unchanged.
        fragment.expandView.findViewById(R.id.view_divider_1).setVisibility(View.VISIBLE);
        fragment.commentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        super.showContent();
        fragment.expandView.findViewById(R.id.view_divider_1).setVisibility(View.VISIBLE);
        fragment.commentLayout.setVisibility(View.VISIBLE);
    }
}
