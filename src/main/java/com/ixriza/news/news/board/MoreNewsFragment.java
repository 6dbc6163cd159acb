/*
 * Lists the BoardChannel entries of newsList in a vertical recycler once the view is created.
 * Tapping one reports a board tab click with its id and opens that board's detail page through
 * NewsNavigator. Becoming visible posts a TabVisibleEvent on EventBus.
 */
package com.ixriza.news.news.board;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.base.message.event.TabVisibleEvent;
import com.ixriza.news.base.ui.component.BaseEventFragment;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.BoardChannel;
import com.ixriza.news.news.board.view.BoardMoreAdapter;
import com.ixriza.news.report.EventReporter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 发现频道版块
 *
 */
public class MoreNewsFragment extends BaseEventFragment {
    /**
     * 频道名称
     */
    private String title;

    /**
     * 发现页面显示的频道数据
     */
    public List<BoardChannel> newsList;

    public MoreNewsFragment() {
    }

    /**
     * Created anew in every onViewCreated.
     */
    public BoardMoreAdapter boardAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        boardAdapter = new BoardMoreAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // The adapter and layout manager are fresh per view, so a recreated view starts again from
        // newsList.
        mRecycleView.setAdapter(boardAdapter);
        mRecycleView.setLayoutManager(layoutManager);

        boardAdapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object object) {
                // The cast assumes every adapter item is a BoardChannel, since replaceItems fills
                // the adapter from newsList.
                BoardChannel data = (BoardChannel) object;
                // 埋点 点击事件 发现页面归属板块点击事件
                EventReporter.reportBoardTabClick(data.getId(), -1);
                NewsNavigator navigator = NewsNavigator.getInstance();
                navigator.openBoardDetail(getContext(), data);
            }
        };

        // newsList is read only here, so it must be set before the view is created.
        boardAdapter.replaceItems(newsList);
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getPageName() {
        return "moreBoard";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.board_more_result;
    }

    @BindView(R.id.recycler_view)
    BaseRecyclerView mRecycleView;
    @BindView(R.id.iv_mask)
    ImageView mIvMask;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The event is posted before the superclass handles the hint.
        if (isVisibleToUser) {
            EventBus.getDefault().post(new TabVisibleEvent());
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
