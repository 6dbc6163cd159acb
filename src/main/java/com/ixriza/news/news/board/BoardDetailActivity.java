package com.ixriza.news.news.board;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.news.R;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.BoardChannel;
import com.ixriza.news.news.board.view.BoardContract;
import com.ixriza.news.news.board.view.BoardView;

import java.util.Map;

/**
 * Screen for one board. It needs a BoardChannel intent extra and closes itself without one.
 */
public class BoardDetailActivity extends BaseDividerActivity {

    private boolean needRefresh;

    @Override
    public final int getLayoutResId() {
        return R.layout.board_detail_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        suppressTracking();
        if (getIntent().hasExtra(NewsNavigator.extraBoardInfo)) {
            boardInfo = (BoardChannel) getIntent().getSerializableExtra(NewsNavigator.extraBoardInfo);
        }
        // Finishes before any view is bound, so nothing below runs without board info.
        if (boardInfo == null) {
            finish();
            return;
        }
        // Must come before presenter.attach, because mRootLayout is only assigned by the binding.
        ButterKnife.bind(this);
        if (presenter != null) {
            presenter.attach(mRootLayout);
        }
        final DefaultHeader header = getHeader();
        if (header != null) {
            header.setBackgroundSkin(R.color.bg);
            header.setTitle(boardInfo.getName());
            header.setRightIcon(R.drawable.header_back);
            header.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        // The board view is created and loaded only when none exists yet.
        if (boardView == null) {
            boardView = new BoardContentView(this, boardInfo.getId(), boardListener);
            mRootLayout.addView(boardView);
            boardView.getAdapter().setExposureDone();
            boardView.setCanRefresh(true);
            boardView.startInitialLoad();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking calls are skipped while the list has no data.
        if (boardView != null && boardView.getDataCount() > 0) {
            boardView.getAdapter().pauseTracking();
        }
        // Auto refresh happens only when the board's refresh time has expired and no result with
        // request code 9001 has arrived. needRefresh is only ever set to true, so once it is set,
        // later resumes never auto-refresh.
        if (!needRefresh && CategoryManager.getInstance().isRefreshExpired(boardInfo.getId())) {
            if (boardView != null) {
                boardView.requestRefresh("autoRefresh", true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (boardView != null && boardView.getDataCount() > 0) {
            boardView.getAdapter().stopTracking();
        }
    }

    /**
     * Makes the board visible again before the manual refresh.
     */
    @Override
    public final void onRetry() {
        super.onRetry();
        if (boardView != null) {
            boardView.setVisibility(View.VISIBLE);
            boardView.manualRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 9001 sets the flag, whatever the resultCode.
        if (requestCode == 9001) {
            needRefresh = true;
        }
    }

    @Override
    public final boolean showDivider() {
        return true;
    }

    @Override
    protected final boolean hasPresenter() {
        return true;
    }

    @Override
    protected final Map getPageParams() {
        return new ArrayMap();
    }

    @BindView(R.id.root_layout)
    ViewGroup mRootLayout;

    BoardView boardView;

    /**
     * isAttached turns false once the activity is finishing. onRefresh performs a manual refresh
     * with justShow false.
     */
    protected BoardContract boardListener = new BoardContract() {
        @Override
        public BasePresenter createRefreshController() {
            return BoardDetailActivity.this.presenter;
        }

        @Override
        public boolean isAttached() {
            return !BoardDetailActivity.this.isFinishing();
        }

        @Override
        public void onRefresh() {
            if (boardView != null) {
                boardView.requestRefresh("manualRefresh", false);
            }
        }
    };

    private BoardChannel boardInfo;
}
