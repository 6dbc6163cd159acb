/*
 * Favorites list board built on BoardView, fed by FavoriteDataLoader under the content source
 * "favorites" and shown without a footer. Taps open the content, and long presses ask for
 * confirmation before calling FavoriteActions.removeFavorite. The adapter observer turns an
 * emptied list into either the empty state or a reload. onFavoriteEvent keeps the list in step
 * with favorite changes made on other screens.
 */
package com.ixriza.news.news.content.favorite;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.component.loading.LoadingDialog;
import com.ixriza.news.base.event.ContentEvent;
import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.base.ui.dialog.CommonConfirmDialog;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.view.BoardContract;
import com.ixriza.news.news.board.view.BoardView;

public final class FavoriteBoardView extends BoardView {
    /**
     * The owning activity, used as the request lifecycle when an item is removed.
     */
    FavoriteActivity activity;

    public FavoriteBoardView(FavoriteActivity activity, BoardContract contract) {
        super(activity, contract);
        this.activity = activity;
    }

    @Override
    public final boolean canShowFooter() {
        return false;
    }

    @Override
    public final long getBoardId() {
        return -1L;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final String getContentSource() {
        return "favorites";
    }

    @Override
    public final BasePagedPresenter createLoader() {
        return new FavoriteDataLoader(this);
    }

    @Override
    public final void setupAdapterObserver() {
        // Runs after every removal; when the last row goes, an exhausted loader (isEnd) shows the
        // empty state through the activity presenter, otherwise the loader is asked to refresh.
        // Deleting the only shown row by long press ends up here.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                if (adapter.items.size() <= 0) {
                    if (loader.isEnd) {
                        contract.createRefreshController().showEmpty();
                    } else {
                        loader.refresh(null, false);
                    }
                }
            }
        });
        adapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position, Object item) {
                ContentInfo contentInfo = (ContentInfo) item;
                if (ClickGuard.isFastClick()) {
                    NewsNavigator.getInstance();
                    NewsNavigator.openContent(FavoriteBoardView.this.getContext(),
                            contentInfo, FavoriteBoardView.this.getContentSource(), true);
                }
            }
        };
        // Long press opens a confirm dialog; Delete shows a loading dialog and sends
        // removeFavorite, then on success removes the row from the adapter, which also triggers
        // the empty check above. The loading dialog is dismissed on both success and error.
        this.adapter.onItemLongClickListener = new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public final void onItemLongClick(Object item) {
                ContentInfo contentInfo = (ContentInfo) item;
                CommonConfirmDialog.Builder builder = new CommonConfirmDialog.Builder(getContext());
                builder.setMessage(R.string.news_content_favourite_cancel_tooltip)
                        .setPositiveButton(R.string.news_delete_button, new CommonConfirmDialog.ButtonClickListener() {
                    @Override
                    public final void onClick(View v) {
                        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
                        loadingDialog.show();
                        // The runnable is run directly on the click thread, so the request starts
                        // at once.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                FavoriteActions.removeFavorite(contentInfo, "favorites",
                                        new SimpleCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        // The same removal also reaches onFavoriteEvent through
                                        // the ContentEvent posted by removeFavorite.
                                        adapter.removeItem(contentInfo);
                                        loadingDialog.dismiss();
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg, Throwable t) {
                                        super.onError(errorCode, errorMsg, t);
                                        loadingDialog.dismiss();
                                    }
                                }, activity);
                            }
                        };
                        runnable.run();
                    }
                }).setNegativeButton(R.string.news_cancel_button).dialog.show();
            }
        };
    }

    /**
     * Looks the event's item up by contentSelfId and type. An added favorite not yet listed goes
     * to position 0, matching the newest-first local order, and the presenter switches to the
     * content view; it is skipped when its content string is empty, as the cache insert is. A
     * removal drops the listed copy returned by the lookup, not the event's instance, and
     * duplicate adds or removals of absent items change nothing.
     */
    public final void onFavoriteEvent(ContentEvent event) {
        ContentInfo contentInfo = event.content;
        ContentInfo contentInfo2 = this.adapter.findItem(contentInfo.getContentSelfId(), contentInfo.getType());
        if (event.isTop && contentInfo2 == null) {
            if (!TextCheckUtils.isEmpty(contentInfo.getContentStr())) {
                this.adapter.insertItem(0, contentInfo);
                this.contract.createRefreshController().showContent();
            }
        } else if (!event.isTop && contentInfo2 != null) {
            this.adapter.removeItem(contentInfo2);
        }
    }
}
