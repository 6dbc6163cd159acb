/*
 * Screen that lists the user's favorites in a FavoriteBoardView added to the layout_main frame.
 * onCreate must bind views before adding the board, because mLayoutMain is set by ButterKnife; the
 * board then loads through FavoriteDataLoader with pull-to-refresh off. The board reaches this
 * activity's presenter through boardCallback to show the empty or content state. ContentEvents
 * from the event bus are forwarded on the main thread, so favoriting elsewhere updates the list
 * while it is open.
 */
package com.ixriza.news.news.content.favorite;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.component.load.LoadStateView;
import com.ixriza.news.base.event.ContentEvent;
import com.ixriza.news.base.ui.widget.recyclerview.ScrollHandlerRecyclerView;
import com.ixriza.news.news.ScrollPauseActivity;
import com.ixriza.news.news.board.view.BoardContract;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteActivity extends ScrollPauseActivity {
    private FavoriteBoardView favoriteBoard;

    @BindView(R.id.layout_main) FrameLayout mLayoutMain;

    /**
     * Contract handed to the board: it counts as attached until the activity finishes, and its
     * refresh controller is this activity's presenter, whose empty view createPresenterCallback
     * customizes; onRefresh is a no-op.
     */
    protected BoardContract boardCallback = new BoardContract() {
        @Override
        public final boolean isAttached() {
            return !FavoriteActivity.this.isFinishing();
        }

        @Override
        public final BasePresenter createRefreshController() {
            return FavoriteActivity.this.presenter;
        }

        @Override
        public final void onRefresh() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        DefaultHeader header = getHeader();
        if (header != null) {
            header.setTitle(R.string.news_my_favorite_view_title);
            // The header's right button closes the screen.
            header.setRightClick(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    finish();
                }
            });
        }


        favoriteBoard = new FavoriteBoardView(this, boardCallback);
        RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Pull-to-refresh is switched off before the board is attached and its initial load
        // starts.
        favoriteBoard.setCanRefresh(false);
        ViewGroupUtils.addViewSafely(mLayoutMain, favoriteBoard, boardParams);
        favoriteBoard.startInitialLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.favorite_activity;
    }

    @Override
    public final boolean hasPresenter() {
        return true;
    }

    @Override
    public final StateViewFactory createPresenterCallback() {
        // The empty view shows the no-favorite image and tip.
        return new LoadStateFactory() {
            @Override
            public final View createEmptyView(Context context) {
                // The base empty view is cast to LoadStateView, so LoadStateFactory has to keep
                // producing that type for this to work.
                LoadStateView errorView = (LoadStateView) super.createEmptyView(context);
                errorView.setImageSkin(R.drawable.common_state_no_favorite);
                errorView.setTip(R.string.news_no_favorite_message);
                return errorView;
            }
        };
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        // A retry while the presenter is still loading is ignored, so two loads never run together
        // from here.
        if (presenter.isLoading()) {
            return;
        }
        favoriteBoard.manualRefresh();
    }

    @Override
    public final String getPageName() {
        return "myFavorites";
    }

    @Override
    protected final ScrollHandlerRecyclerView getRecyclerView() {
        // Callers get null before onCreate has created the board, or when the board's list is not
        // a ScrollHandlerRecyclerView.
        if (favoriteBoard != null) {
            BaseRecyclerView recyclerView = favoriteBoard.getRecyclerView();
            if (recyclerView != null && recyclerView instanceof ScrollHandlerRecyclerView) {
                return (ScrollHandlerRecyclerView) recyclerView;
            }
        }
        return null;
    }

    @Override
    public final Event createEvent() {
        return new Event() {
            // Delivered on the main thread so the adapter is changed only there; favoriteBoard
            // exists once onCreate has run.
            @Subscribe(threadMode = ThreadMode.MAIN)
            public final void onMessageEvent(ContentEvent contentEvent) {
                favoriteBoard.onFavoriteEvent(contentEvent);
            }
        };
    }
}
