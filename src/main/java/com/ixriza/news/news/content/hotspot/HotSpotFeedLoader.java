/*
 * Pages a hotspot article feed from the "article/hotspotFeed" endpoint for HotSpotDetailActivity,
 * keeping featured-time cursors between requests. buildParams sends the first request as a "pull"
 * bounded by firstFeaturedTime and every later one as "more" bounded by lastFeaturedTime, while
 * bindData moves those cursors forward from each non-empty result. On a refresh, bindData also
 * drives the activity's UI: the timestamp subtitle, the refresh tip, a disabled swipe layout and a
 * delayed follow-up task. Pages that reach the end of bindData get their read state set and are
 * stored through ContentInfoDbHelper.
 */
package com.ixriza.news.news.content.hotspot;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.paging.BaseListData;
import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.ContentInfoDbHelper;
import com.ixriza.news.news.board.view.RefreshResultView;
import com.ixriza.news.news.content.model.ContentListResult;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.Map;

public final class HotSpotFeedLoader extends BasePagedPresenter {


    private HotSpotDetailActivity activity;

    /**
     * Request mode. It starts as "pull", and buildParams switches it to "more" after building the
     * first request.
     */
    String mode = "pull";

    /**
     * Featured-time cursors and the server refresh time. All three stay 0 until the first
     * non-empty page is bound.
     */
    private long firstFeaturedTime = 0;
    private long lastFeaturedTime = 0;
    private long refreshTime = 0;


    @Override
    public final String getApiPath() {
        return "article/hotspotFeed";
    }

    public HotSpotFeedLoader(Context context, BaseRecyclerView recyclerView, BaseRecyclerAdapter<ContentInfo>
            recyclerAdapter) {
        super(ContentListResult.class, recyclerView, recyclerAdapter, (LifecycleProvider) context);
        // The context must be the HotSpotDetailActivity itself, because it is cast both to
        // LifecycleProvider and to the activity.
        activity = (HotSpotDetailActivity) context;
    }

    @Override
    public final Map<String, Object> buildParams(int page) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("mode", mode);
        params.put("refreshType", requestTag);

        // Example: the first call, with mode "pull", sends maxFeaturedTime = firstFeaturedTime (0
        // before any data) and flips the mode, so the next call sends minFeaturedTime =
        // lastFeaturedTime instead.
        if (mode.equals("pull")) {
            mode = "more";
            params.put("maxFeaturedTime", firstFeaturedTime);
        } else {
            params.put("minFeaturedTime", lastFeaturedTime);
        }

        params.put("lastRefreshTime", refreshTime);
        return params;
    }

    /**
     * Returns true only while the activity reference exists and is not finishing. The refresh
     * branch and onLoadFinished touch activity views only when this is true.
     */
    private boolean hideLoadMoreView() {
        return activity != null && !activity.isFinishing();
    }

    @Override
    public final void bindData(BaseListData data, boolean isRefresh, boolean isCache) {
            ContentListResult boardContent = (ContentListResult) data;
            if (boardContent != null) {
                    List<ContentInfo> newList = boardContent.getList();
                    // An empty or missing list leaves all cursors unchanged, so the next request
                    // reuses the previous bounds.
                    if (newList == null || newList.isEmpty()) {
                        return;
                    }
                    refreshTime = boardContent.getRefreshTime();
                    // The last item's featured time becomes the lower bound for the next "more"
                    // request. On a refresh, the first item's featured time becomes the upper
                    // bound.
                    lastFeaturedTime = newList.get(newList.size() - 1).getFeaturedTime();
                    if (isRefresh) {
                        firstFeaturedTime = newList.get(0).getFeaturedTime();
                        // If the activity is gone or finishing, the method returns here, so a
                        // refreshed page is not saved.
                        if (!hideLoadMoreView()) {
                            return;
                        }

                        adapter.replaceItems((List) null);
                        if (activity.timeView != null) {
                            String timeText = activity.getString(R.string.news_hotspot_list_subtitle);
                            timeText = timeText.replace("${1}", NewsUtils.formatTime(System.currentTimeMillis()));
                            activity.timeView.setText(timeText);
                        }
                        HotSpotDetailActivity.postContentList(newList);
                        String tips = boardContent.getTips();
                        activity.mRefreshResultView.show(tips);
                        activity.mSwipeLayout.setEnabled(false);
                        // Any pending task is removed before it is posted again, so only one
                        // delayed refresh is queued. The delay is ANIMATION_DURATION plus 2000 ms.
                        if (activity.delayedRefresh != null) {
                            activity.mRecyclerView.removeCallbacks(activity.delayedRefresh);
                        } else {
                            activity.delayedRefresh = new DelayedRefreshTask(activity);
                        }
                        activity.mRecyclerView.postDelayed(activity.delayedRefresh, RefreshResultView
                                .ANIMATION_DURATION + 1000*2);
                    }
                    saveContents(newList);
            }
    }

    private void saveContents(List<ContentInfo> contentInfos) {
        if (contentInfos == null || contentInfos.isEmpty()) {
            return;
        }
        for (int i = 0; i < contentInfos.size(); i++) {
            ContentInfo contentInfo = contentInfos.get(i);
            // Every item gets the same fixed board id before storage. An item is also flagged as
            // read when NewsNavigator already records it as read.
            contentInfo.setBoardId(778800L);
            if (NewsNavigator.getInstance().isContentRead(contentInfo.getContentSelfId(), contentInfo
                    .getType())) {
                contentInfo.setHasRead(true);
            }
        }
        ContentInfoDbHelper.saveContents(contentInfos);
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onLoadFinished() {
        super.onLoadFinished();
        // The refresh spinner is stopped only while the activity is alive and not finishing.
        if (hideLoadMoreView()) {
            activity.mSwipeLayout.setRefreshing(false);
        }
    }
}
