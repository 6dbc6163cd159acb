package com.ixriza.news.settings.history;

import com.ixriza.news.news.board.data.ContentInfo;

import java.util.List;

/**
 * 阅读历史界面的提供
 */
public interface ReadHistoryView {

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 展示历史阅读内容
     */
    void showItems(List<ContentInfo> contentInfos);

    /**
     * 展示空信息
     */
    void showEmpty();


    /**
     * 停止加载
     */
    void stopLoading();

}
