/*
 * Declares the actions a read-history screen offers: releasing, opening a content entry in an
 * activity, and detaching the view.
 */
package com.ixriza.news.settings.history;

import android.app.Activity;

import com.ixriza.news.news.board.data.ContentInfo;

/**
 * ItemContent的操作提供器
 */
public interface HistoryItemActions {

    void release();

    /**
     * 打开内容
     */
    void openContent(Activity activity, ContentInfo contentInfo);

    void detachView();


}
