/*
 * Handles the subscribed-board list response. It marks the first fetch as done, stores or clears
 * the region, records known and new boards in CategoryManager, puts the local featured board at
 * the front, and merges the result into the subscribed list. The optional SimpleCallback gets
 * success only when the merge changed the list, and gets an error for a null response or a failed
 * request.
 */
package com.ixriza.news.news.board;

import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.event.ToggleEvent;
import com.ixriza.news.news.board.data.BoardChannel;
import com.ixriza.news.news.board.data.BoardSelection;
import com.ixriza.news.news.board.data.ContentInfoDbHelper;
import com.ixriza.news.news.region.RegionManager;
import com.ixriza.news.news.region.model.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块列表请求的回调：处理返回的区域和板块列表。
 */
public final class CategoryListCallback extends ApiCallback<BoardSelection> {
    final CategoryManager manager;
    final SimpleCallback callback;

    public CategoryListCallback(CategoryManager manager, SimpleCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onData(BoardSelection response) {
        super.onData(response);

        if (response == null) {
            // A null response is reported with every error argument null, and the first-fetch flag
            // stays set.
            if (this.callback != null) this.callback.onError(null, null, null);
            return;
        }

        // Later requests send isFirst 0 once any non-null response has arrived.
        CategoryManager.markFirstGetDone();

        Region area = response.getRegion();
        if (area == null) {
            // 没有返回区域：清空区域信息和板块 1 的数据
            RegionManager.getInstance().clearRegion();
            // With no region, board 1's refresh time is reset, board 1's rows and board 0's
            // hotspot rows are deleted, and a disabled ToggleEvent is posted.
            CategoryManager.getInstance().updateRefreshTime(1L, 0L);
            ContentInfoDbHelper.deleteContentsByBoardId(1L);
            ContentInfoDbHelper.deleteContentsByBoardAndType(0L, "hotspot");
            ToggleEvent toggleEvent = new ToggleEvent();
            toggleEvent.enabled = false;
            org.greenrobot.eventbus.EventBus.getDefault().post(toggleEvent);
        } else {
            // 保存返回的区域
            RegionManager.getInstance().selectRegion(area, false);
        }

        List<BoardChannel> allNewCategories = response.getList();
        // Known boards are updated first, so the new-board list that follows is filtered against
        // the updated record.
        manager.updateCategories(allNewCategories);
        manager.setSelectedCategories(response.getNewList());

        // 在最前面加上"精选"板块后与本地列表合并
        List<BoardChannel> merged = allNewCategories != null ? allNewCategories : new ArrayList<>();
        // When the response list is non-null, merged is that same list, so the featured board,
        // placed at index 0, also appears in the response, and the list must be mutable.
        merged.add(0, CategoryManager.createFeaturedCategory());

        boolean changed = false;
        try {
            changed = manager.mergeCategories(merged);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An unchanged list calls neither onSuccess nor onError, so callers cannot rely on hearing
        // back.
        if (changed && this.callback != null) {
            response.setList(manager.allCategories);
            this.callback.onSuccess(response);
        }
    }

    @Override
    public final boolean shouldHandleError(String errorId, String errorToast) {
        if (this.callback != null) this.callback.onError(errorId, errorToast, null);
        return false;
    }

    @Override
    public final void onError(Throwable error) {
        super.onError(error);
        if (this.callback != null) this.callback.onError(null, null, error);
    }
}
