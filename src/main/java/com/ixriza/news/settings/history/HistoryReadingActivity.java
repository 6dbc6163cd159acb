/*
 * Screen listing the user's reading history. onCreate sets up the header and a divided vertical
 * list backed by HistoryReadAdapter, then creates a ReadHistoryPresenter with this activity. The
 * activity implements ReadHistoryView, so entries arrive through showItems, while loading and
 * empty-state requests are forwarded to the base activity's own presenter field. Tapping a row
 * hands its ContentInfo to the history presenter to open, and onDestroy detaches the activity from
 * it.
 */
package com.ixriza.news.settings.history;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.component.load.LoadStateView;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.widget.recyclerview.decoration.ListDividerDecoration;
import com.ixriza.news.news.board.data.ContentInfo;

import java.util.List;

public class HistoryReadingActivity extends BaseDividerActivity implements BaseRecyclerAdapter.OnItemClickListener, ReadHistoryView {
    @BindView(R.id.recyclerview)
    BaseRecyclerView mRecyclerView;
    private HistoryReadAdapter adapter;
    /**
     * Declared as HistoryItemActions but created as ReadHistoryPresenter; it is a different object
     * from super.presenter, which handles the loading and empty states.
     */
    private HistoryItemActions presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        DefaultHeader header = getHeader();
        if (header != null) {
            header.setTitle(R.string.news_user_setting_history_button);
            // The header's right-hand button closes the screen.
            header.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HistoryReadingActivity.this.finish();
                }
            });
        }
        // 2 is View.OVER_SCROLL_NEVER, so the list shows no overscroll effect; the null item
        // animator below turns off item change animations.
        this.mRecyclerView.setOverScrollMode(2);
        this.mRecyclerView.setItemAnimator(null);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ListDividerDecoration decoration = new ListDividerDecoration(this);
        // Dividers are 2 units high, and none is drawn after the last row.
        decoration.dividerHeight = 2;
        this.mRecyclerView.setHasFixedSize(true);
        decoration.drawLastDivider = false;
        this.mRecyclerView.addItemDecoration(decoration);
        this.adapter = new HistoryReadAdapter(this);
        // Row taps come back to onItemClick below.
        this.adapter.onItemClickListener = this;
        this.mRecyclerView.setAdapter(this.adapter);
        this.presenter = new ReadHistoryPresenter(this);
        this.presenter.release();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.history_read_activity;
    }

    @Override
    public final boolean hasPresenter() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is set unconditionally in onCreate, so onDestroy relies on onCreate having
        // completed.
        this.presenter.detachView();
    }

    @Override
    public final StateViewFactory createPresenterCallback() {
        // The network-error view is reused for an empty history, with its image and tip replaced
        // by the no-data picture and the no-history message.
        return new LoadStateFactory() {
            @Override
            public final View createNetworkErrorView(Context context) {
                LoadStateView view = (LoadStateView) super.createNetworkErrorView(context);
                view.setImageSkin(R.drawable.common_state_no_data);
                view.setTip(R.string.news_no_history_message);
                return view;
            }
        };
    }

    @Override
    public final void stopLoading() {
        super.presenter.hideLoading();
    }

    @Override
    public final void hideLoading() {
        super.presenter.hideLoading();
    }

    @Override
    public final void showEmpty() {
        super.presenter.showEmpty();
    }

    @Override
    public final void onItemClick(View itemView, int position, Object item) {
        // The cast relies on the adapter holding only ContentInfo, which HistoryReadAdapter's type
        // parameter ensures.
        ContentInfo info = (ContentInfo) item;
        this.presenter.openContent(this, info);
    }

    @Override
    public final void showItems(List<ContentInfo> data) {
        // replaceItems swaps the whole list for the given data rather than appending to it.
        this.adapter.replaceItems(data);
    }

    @Override
    public final String getPageName() {
        return "readedList";
    }
}
