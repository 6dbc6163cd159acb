/*
 * Screen listing the articles of a hot spot topic: a header with a back button and a time label,
 * then a recycler list filled by HotSpotFeedLoader. onCreate reads the content id and type from
 * the intent, sets up the adapter with an exposure ReportConfig, and starts an automatic refresh.
 * Tapping an item opens it through NewsNavigator. Pull-to-refresh and retry both run manual
 * refreshes through refreshData. The swipe gesture starts disabled; in this code only
 * DelayedRefreshTask turns it back on. postContentList broadcasts an item list on the default
 * EventBus.
 */
package com.ixriza.news.news.content.hotspot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.event.ContentListEvent;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.view.RefreshResultView;
import com.ixriza.news.news.content.exposure.ReportConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 热点详情页
 *
 * @see BaseDividerActivity
 */
public class HotSpotDetailActivity extends BaseDividerActivity {

    /**
     * Source tag used both for exposure reporting and when opening a tapped item.
     */
    private final String contentSource = "hotspotNewsListPage";
    @BindView(R.id.recycler_view)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.refresh_result_view)
    RefreshResultView mRefreshResultView;

    private long contentId;
    private String contentType;


    /**
     * Pending DelayedRefreshTask, if any; the task sets this back to null when it runs.
     */
    Runnable delayedRefresh;
    TextView timeView;
    HotSpotDetailAdapter adapter;
    /**
     * Feed loader; null until onCreate creates it, and refreshData does nothing while it is null.
     */
    HotSpotFeedLoader presenter5;

    @Override
    public final boolean hasPresenter() {
        return true;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_hot_spot_detail;
    }

    @Override
    public final View createContentView() {
        // Inflated against the content container without attaching to it, so the header gets the
        // container's layout params and is returned for the base class to place.
        View headerView = LayoutInflater.from(this).inflate(R.layout.content_hotspot_detail_header, getContentContainer(), false);
        View ivBack = headerView.findViewById(R.id.iv_back);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackPressed();
            }
        });

        return headerView;
    }

    @Override
    public final String getPageName() {
        return "hotspotNewsList";
    }

    @Override
    public final Map getPageParams() {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("contentId", contentId);
        params.put("contentType", contentType);
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // -1 when the intent carries no content id.
        this.contentId = intent.getLongExtra(NewsNavigator.extraContentId, -1);
        this.contentType = intent.getStringExtra(NewsNavigator.extraContentType);

        // 设置 recycler
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // 设置下拉刷新
        NewsUtils.applySwipeColors(mSwipeLayout);
        // Stays disabled until a DelayedRefreshTask runs.
        mSwipeLayout.setEnabled(false);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                if (presenter5 != null) {
                    refreshData("manualRefresh");
                }
            }
        });
        this.adapter = new HotSpotDetailAdapter(this);
        ReportConfig reportConfig = new ReportConfig();
        reportConfig.setContentSource(contentSource);
        reportConfig.setBoardId(-1L);
        reportConfig.setNeedReportEvent(true);
        // The config must be in place before setRecyclerView, which only creates the exposure
        // tracker when it is set.
        this.adapter.listConfig = reportConfig;
        this.adapter.setRecyclerView(mRecyclerView);
        // Starts from an empty list; the loader fills it.
        this.adapter.replaceItems(new ArrayList<ContentInfo>());
        this.adapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(View view, int position, Object data) {
                // Item data is cast to ContentInfo, the adapter's item type.
                ContentInfo contentInfo = (ContentInfo) data;
                NewsNavigator.getInstance().openContent(HotSpotDetailActivity.this, contentInfo, contentSource, true);
            }
        };
        mRecyclerView.setAdapter(this.adapter);
        this.presenter5 = new HotSpotFeedLoader(this, mRecyclerView, this.adapter);
        // The loader reports load states through the base activity's presenter.
        this.presenter5.stateView = this.presenter;
        refreshData("autoRefresh");
    }

    private void refreshData(String refreshType) {
        if (this.presenter5 == null) {
            return;
        }

        // Every refresh runs in pull mode; refreshType tells the loader whether it was automatic
        // or manual.
        presenter5.mode = "pull";
        presenter5.refresh(refreshType, false);
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        refreshData("manualRefresh");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mRefreshResultView.clearAnimation();
    }

    /**
     * Wraps the list in a ContentListEvent for EventBus subscribers.
     */
    public static void postContentList(List<ContentInfo> contentInfos) {
        ContentListEvent listEvent = new ContentListEvent(contentInfos);
        EventBus.getDefault().post(listEvent);
    }
}
