/*
 * Pages media for one group from the media/getMediaListByGroup endpoint, relying on the paged
 * presenter base for requests and adapter updates. After the base applies each result, the
 * optional listener receives that page's media list. When the server marks the list as ended, the
 * loader asks the owning category screen to add its feedback footer. The owner sets groupId and
 * isDisplay before calling refresh.
 */
package com.ixriza.news.news.follow.category;

import android.support.v4.util.ArrayMap;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.base.paging.BaseListData;
import com.ixriza.news.base.paging.BasePagedPresenter;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.news.follow.data.MediaInfoList;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.Map;

public final class MediaListLoader extends BasePagedPresenter {

    /**
     * Kept so applyResult can check whether the owner is a BaseCategoryActivity; the guide screen
     * passes itself here.
     */
    private LifecycleProvider lifecycleProvider;
    OnMediaListLoadedListener listener;
    int groupId = 0;
    /**
     * Sent as isDisplay only alongside a non-zero groupId; the guide detail screen sets it to 0.
     */
    int isDisplay = -1;

    public interface OnMediaListLoadedListener {

        void onMediaListLoaded(List<MediaInfo> mediaListData);
    }
    public MediaListLoader(BaseRecyclerView recyclerView, BaseRecyclerAdapter<MediaInfo> adapter,
                            LifecycleProvider lifecycleProvider) {
        super(MediaInfoList.class, recyclerView, adapter, lifecycleProvider);
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void applyResult(BaseListData result, boolean refresh, boolean fromCache) {
        MediaInfoList mediaListData = (MediaInfoList) result;
        super.applyResult(mediaListData, refresh, fromCache);
        if (listener != null && mediaListData != null) {
            listener.onMediaListLoaded(mediaListData.getList());
        }
        //add item
        if (mediaListData != null && mediaListData.getIsEnd()) {
            if (lifecycleProvider instanceof BaseCategoryActivity) {
                ((BaseCategoryActivity) lifecycleProvider).addFeedbackFooter();
            }
        }
    }

    @Override
    public String getApiPath() {
        return "media/getMediaListByGroup";
    }

    @Override
    public void bindData(BaseListData result, boolean refresh, boolean fromCache) {
    }

    @Override
    public Map<String, Object> buildParams(int page) {
        Map<String, Object> params = new ArrayMap<>();
        // With groupId 0, the default from the screen's intent extra, the request carries no
        // parameters at all. The page number is not added here.
        if (groupId != 0) {
            params.put("groupId", groupId);
            params.put("isDisplay", isDisplay);
        }
        return params;
    }

    @Override
    public void onLoadFailed() {
    }
}
