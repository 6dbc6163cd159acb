/*
 * Loads the feed of one media source from "media/feed" for a MediaDetailHeader and always goes to
 * the network, because both the local and the cached loads return null. bindData passes each
 * response to processRefreshResponse. That method sets up the header's push switch on a fresh
 * refresh and, on every fresh response, marks items that were already read. buildParams takes the
 * base paging parameters and swaps boardId for mediaId.
 */
package com.ixriza.news.news.follow.detail;

import android.view.View;

import com.ixriza.news.news.board.BoardDataLoader;
import com.ixriza.news.news.board.data.BoardInfo;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.view.BoardView;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.base.paging.BaseListData;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.Map;

public final class MediaFeedList extends BoardDataLoader {

    private long mediaId;

    public MediaFeedList(BoardView boardView, long mediaId, LifecycleProvider rxlifecycle) {
        // The board id of -1 matches MediaDetailHeader.getBoardId, since this feed is keyed by
        // mediaId.
        super(boardView, -1, rxlifecycle);
        this.mediaId = mediaId;
    }

    @Override
    protected BoardInfo loadFromLocal(int page, boolean canFromCache) {
        // Returning null means there is never local data for a page.
        return null;
    }

    @Override
    public String getApiPath() {
        return "media/feed";
    }

    @Override
    public BoardInfo fetchCached(int page, boolean canUseCache) {
        // Returning null means no cached page is offered.
        return null;
    }

    @Override
    public void bindData(BaseListData data, boolean isRefresh, boolean fromCache) {
        processRefreshResponse((BoardInfo) data, isRefresh, fromCache);
    }

    @Override
    protected void processRefreshResponse(BoardInfo data, boolean isRefresh, boolean fromCache) {
        // Responses from the cache and null responses are skipped entirely.
        if (!fromCache && data != null) {
            // The header is updated only on a refresh. Otherwise only the list is replaced.
            if (isRefresh) {
                ((MediaDetailHeader) boardView).setEnableShowSwitch(data.getEnablePush());
                // enablePush is stored before the visibility call because setHeaderVisibility
                // shows the header only when it is true. With push enabled but display disabled,
                // the header is hidden.
                if (data.getEnablePush() && data.getEnableDisplay()) {
                    ((MediaDetailHeader) boardView).setHeaderVisibility(View.VISIBLE);
                    ((MediaDetailHeader) boardView).setPushSwitchChecked(data.getPushSwitch());
                } else {
                    ((MediaDetailHeader) boardView).setHeaderVisibility(View.GONE);
                }
            }
            List<ContentInfo> list = data.getList();
            saveContentOrder(list, true);
            if (null != list) {
                for (ContentInfo contentInfo : list) {
                    // Each item is looked up by its self id and type, so content the user has
                    // opened before is shown as read.
                    if (NewsNavigator.getInstance().isContentRead(contentInfo.getContentSelfId(), contentInfo.getType())) {
                        contentInfo.setHasRead(true);
                    }
                }
            }
        }
    }

    @Override
    public Map<String, Object> buildParams(int page) {
        Map<String, Object> params = super.buildParams(page);
        // The server selects this feed by mediaId, so the boardId from the base parameters is
        // dropped.
        params.remove("boardId");
        params.put("mediaId", mediaId);
        return params;
    }

}
