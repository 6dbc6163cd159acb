/*
 * Pages related items for one content entry from the news API and feeds them into the video list.
 * load posts the entry id, the page number and, when present, a JSON dump of recently read
 * entries. Its callback advances pageNum, records whether the server reports the end, and either
 * appends the items to VideoAdapter or parks them in pendingItems while the list is still moving.
 * Loading and end state are mirrored into VideoRecyclerView, and a tap-to-retry footer added by
 * showFooter is dropped when the next load starts.
 */
package com.ixriza.news.news.content.video2;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.news.RecentQueue;
import com.ixriza.news.news.board.data.BoardInfo;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.detail.temp.cache.ContentDetailEntry;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RelatedLoader {
    /**
     * Copied from each response; once true, load returns before any request, and an autoRefresh
     * does not clear it.
     */
    boolean isEnd;
    int pageNum = 1;
    VideoRecyclerView videoList;
    VideoAdapter adapter;
    /**
     * Items received while the list was scrolling are held here instead of being appended; the
     * list is created on first use.
     */
    List<ContentInfo> pendingItems;
    private Context context;
    private ContentInfo contentInfo;
    private RecentQueue<ContentDetailEntry> dataHolder;
    private View footerView;

    RelatedLoader(VideoRecyclerView videoList, VideoAdapter adapter, ContentInfo contentInfo,
                  RecentQueue<ContentDetailEntry> dataHolder, Context context) {
        this.videoList = videoList;
        this.adapter = adapter;
        this.contentInfo = contentInfo;
        this.context = context;
        this.dataHolder = dataHolder;
    }

    final void load(String source) {
        if ("autoRefresh".equals(source)) {
            // Only an automatic refresh restarts from the first page; other sources continue with
            // the current pageNum.
            pageNum = 1;
        }

        if (footerView != null) {
            adapter.removeFooter(footerView);
            footerView = null;
        }

        if (isEnd) {
            setLoading(false);
            return;
        }

        setLoading(true);

        // Returns with the loading flag still set when there is no entry or its type is "bn".
        if (contentInfo == null || "bn".equals(contentInfo.getType())) {
            return;
        }

        Gson gson = new Gson();
        // The recent-entry queue is sent once: it is serialized when non-empty, then cleared so
        // the next page does not resend it.
        String dataHolderJson =
                dataHolder != null && (dataHolder.items != null ? dataHolder.items.size() : 0) != 0 ?
                        gson.toJson(dataHolder.items) : "";
        if (dataHolder != null) {
            dataHolder.items.clear();
        }

        Map<String, Object> params = new ArrayMap<>();
        params.put("id", contentInfo.getContentSelfId());
        params.put("currentPageNum", pageNum);
        if (!TextCheckUtils.isEmpty(dataHolderJson)) {
            params.put("lastReadContent", dataHolderJson);
        }
        RequestBuilder request = NewsApiRequest.create(BoardInfo.class)
                .setSource(source);
        request.path = "article/getRelatedArticleList";
        request.params = params;
        // The context must implement LifecycleProvider, otherwise this cast throws
        // ClassCastException.
        request.lifecycle = (LifecycleProvider) context;
        request.post(new ApiCallback<BoardInfo>() {
                    @Override
                    public void onData(BoardInfo boardInfo) {
                        super.onData(boardInfo);
                        // Incremented before the null check, so a null response still moves on to
                        // the next page.
                        pageNum ++;
                        if (boardInfo == null)   return;

                        isEnd = boardInfo.getIsEnd();

                        videoList.setHasNoMoreData(isEnd);

                        // While the list moves, non-empty results are buffered and the method
                        // returns with the loading flag still set; an empty page falls through and
                        // clears it.
                        if (videoList.isScrolling()) {
                            if (!boardInfo.getList().isEmpty()) {
                                if (pendingItems == null)
                                    pendingItems = new ArrayList<>();
                                pendingItems.addAll(boardInfo.getList());
                                return;
                            }
                        } else {
                            adapter.appendVideos(boardInfo.getList());
                            if (!isEnd) showFooter();
                        }

                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                        showFooter();
                    }
                });
    }

    final void setLoading(boolean loading) {
        videoList.setIsLoadingMore(loading);
    }

    final void showFooter() {
        // No footer is added when the list reports it can scroll.
        if (videoList.isScrollable()) return;

        final VideoAdapter adapter = this.adapter;
        // Inflated once per load cycle; tapping the hint requests the next page, and load removes
        // the footer before fetching.
        if (footerView == null) {
            footerView =
                    LayoutInflater.from(context).inflate(R.layout.common_load_more_hint_view,
                            videoList, false);
            ((TextView)footerView.findViewById(R.id.tv_hint)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    load("pageturnRefresh");
                }
            });
            adapter.addFooter(footerView);
        }
    }
}
