/*
 * Contract for binding each detail-page action control to its behaviour. The source string is
 * passed on by each action into its report params or dialog.
 */
package com.ixriza.news.news.content.detail.temp.page.click;

import android.view.View;

import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.detail.view.LikeView;
import com.ixriza.news.share.ShareReportParams;
import com.ixriza.news.share.payload.ShareContent;

/**
 * 详情页各种操作项点击绑定接口
 */
public interface DetailActionBinding {

    void bindMoreDialog(View view, ContentInfo contentInfo, String source);

    void bindShare(View view, ShareContent content, ShareReportParams shareParams);

    /**
     * fav is the current favorite state that the click toggles from; callback is told when the
     * action starts.
     */
    void bindFavorite(View view, ContentInfo contentInfo, boolean fav, String source, SimpleCallback callback);

    void bindReport(View view, ContentInfo contentInfo, String source);

    void bindComment(View view, ContentInfo contentInfo, String source);

    void bindLike(LikeView view, ContentInfo contentInfo, String source, SimpleCallback callback);

    void bindClick(View view, View.OnClickListener listener);
}
