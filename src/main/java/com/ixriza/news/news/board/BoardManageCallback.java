/*
 * Callback for a board-management request. On success it posts an enabled FlagEvent, but only when
 * the type is "boardManage". On error it runs the base handling and then shows an error toast.
 */
package com.ixriza.news.news.board;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.event.FlagEvent;

/**
 * 请求成功且类型为 boardManage 时发送 {@link FlagEvent}；失败时提示错误。
 */
public final class BoardManageCallback extends SimpleCallback<Object> {
    final CategoryManager manager;
    final String type;

    public BoardManageCallback(CategoryManager manager, String type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public final void onSuccess(Object unused) {
        // Any other type, including null, finishes successfully without posting an event.
        if (TextCheckUtils.equalsNullSafe(type, "boardManage")) {
            FlagEvent flagEvent = new FlagEvent();
            flagEvent.enabled = true;
            org.greenrobot.eventbus.EventBus.getDefault().post(flagEvent);
        }
    }

    @Override
    public final void onError(String errorId, String errorToast, Throwable error) {
        super.onError(errorId, errorToast, error);
        NewsUtils.showErrorToast(errorId, errorToast);
    }
}
