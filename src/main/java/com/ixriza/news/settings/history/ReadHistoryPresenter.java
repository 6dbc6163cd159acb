/*
 * Loads read history through a HistoryReadTask that reports back to onResult, then filters and
 * caps it and drives a ReadHistoryView. onResult keeps the newest READ_MAX_COUNT records and sends
 * the overflow for deletion. It turns each kept record into a ContentInfo and keeps only those
 * with a non-empty title or a first image with a URL. Every view call is posted to the main thread
 * and skipped once detachView has cleared the view. The same object also handles item actions such
 * as opening an entry.
 */
package com.ixriza.news.settings.history;

import android.app.Activity;
import android.text.TextUtils;

import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.bussiness.framework.core.events.ValueSource;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.BoardFeature;
import com.ixriza.news.news.board.data.BoardTopic;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.EventInfo;
import com.ixriza.news.news.board.data.NewsArticle;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.data.ProductInfo;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.settings.history.data.HistoryReadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * ReadHistory的输出
 */
public final class ReadHistoryPresenter implements ResultListener<List<HistoryReadInfo>>, HistoryItemActions {

    /**
     * Cap on history entries shown; ReadHistoryManager also uses it as the trim limit for stored
     * records.
     */
    public static final int READ_MAX_COUNT = 100;

    /**
     * 用户页面进行的操作
     */
    ReadHistoryView view;

    /**
     * Created in the constructor with this presenter as its result listener, so loaded history
     * arrives in onResult.
     */
    private HistoryReadTask loader;

    public ReadHistoryPresenter(ReadHistoryView view) {
        this.view = view;
        loader = new HistoryReadTask(this);
    }


    /**
     * Stops the view's loading state, then calls retry on the loader built in the constructor.
     */
    @Override
    public final void release() {
        if (view != null) {
            view.stopLoading();
        }
        loader.retry();
    }

    @Override
    public final void openContent(Activity activity, ContentInfo contentInfo) {
        // Navigation continues only when ClickGuard.isFastClick() returns true; otherwise the
        // click is dropped.
        if (!ClickGuard.isFastClick()) return;
        NewsNavigator.getInstance();
        // Opens the entry through NewsNavigator, passing "readed" as the source tag.
        NewsNavigator.openContent(activity, contentInfo, "readed", true);
    }

    @Override
    public final void detachView() {
        // The posted main-thread runnables check for null, so results that arrive after detach are
        // dropped instead of reaching a gone view.
        view = null;
    }


    @Override
    public final void onResult(ValueSource<List<HistoryReadInfo>> result) {
        // A null result, a null list or an empty list all lead to the showEmpty branch at the end.
        if (result != null && result.get() != null && result.get().size() != 0) {
            List<HistoryReadInfo> histories = result.get();
            // With e.g. 130 records, tails holds indices 100–129 and histories shrinks to the
            // first 100; both are subList views over the result list.
            if (histories.size() > READ_MAX_COUNT) {
                final List<HistoryReadInfo> tails = histories.subList(READ_MAX_COUNT, histories.size());
                histories = histories.subList(0, READ_MAX_COUNT);
                // The tail goes to ReadHistoryManager.saveReadInfos, which deletes those records
                // through HistoryReadStore; this runnable only queues that delete from the main
                // thread.
                ThreadPools.executeOnMain(new Runnable() {
                    @Override
                    public void run() {
                        //执行清理操作
                        ReadHistoryManager.saveReadInfos(tails);
                    }
                });
            }

            final List<ContentInfo> contents = new ArrayList<ContentInfo>();

            // Each kind branch below applies the same rule. An entry with no parsed payload for
            // its kind is skipped. Otherwise it is kept if it has a non-empty title (the content
            // text for events) or if its first image has a non-empty right URL. Entries of no
            // listed kind keep needAdd false and are dropped.
            for (HistoryReadInfo info : histories) {
                ContentInfo contentInfo = info.transformToContentInfo();
                // transformToContentInfo only copies the raw string; parsing here fills the
                // per-kind info objects read below.
                contentInfo.parseContentStr();
                boolean needAdd = false;
                if (contentInfo.isArticle()) {
                    NewsInfo articleInfo = contentInfo.getArticleInfo();
                    if (articleInfo == null) continue;
                    String title = articleInfo.getTitle();
                    ImageHtmlTag image = null;
                    if (articleInfo.getImages() != null && articleInfo.getImages().size() != 0) {
                        image = articleInfo.getImages().get(0);
                    }
                    needAdd = !TextUtils.isEmpty(title) || !(image == null || TextUtils.isEmpty(image.getRightUrl()));
                } else if (contentInfo.isTopic()) {
                    BoardTopic topicInfo = contentInfo.getTopicInfo();
                    if (topicInfo == null) continue;
                    String title = topicInfo.getName();
                    ImageHtmlTag image = null;
                    image = topicInfo.getImage();
                    needAdd = !TextUtils.isEmpty(title) || !(image == null || TextUtils.isEmpty(image.getRightUrl()));
                } else if (contentInfo.isEvent()) {
                    EventInfo eventInfo = contentInfo.getEventInfo();
                    if (eventInfo == null) continue;
                    String title = eventInfo.getContent();
                    ImageHtmlTag image = eventInfo.getImage();
                    needAdd = !TextUtils.isEmpty(title) || !(image == null || TextUtils.isEmpty(image.getRightUrl()));
                } else if (contentInfo.isBreaking()) {
                    NewsArticle breakingInfo = contentInfo.getBreakingInfo();
                    if (breakingInfo == null) continue;
                    String title = breakingInfo.getTitle();
                    ImageHtmlTag image = null;
                    if (breakingInfo.getImages() != null && breakingInfo.getImages().size() != 0) {
                        image = breakingInfo.getImages().get(0);
                    }
                    needAdd = !TextUtils.isEmpty(title) || !(image == null || TextUtils.isEmpty(image.getRightUrl()));
                } else if (contentInfo.isTheme()) {
                    BoardFeature themeInfo = contentInfo.getThemeInfo();
                    if (themeInfo == null) continue;
                    String title = themeInfo.getTitle();
                    ImageHtmlTag image = null;
                    if (themeInfo.getImages() != null && themeInfo.getImages().size() != 0) {
                        image = themeInfo.getImages().get(0);
                    }
                    needAdd = !TextUtils.isEmpty(title) || !(image == null || TextUtils.isEmpty(image.getRightUrl()));
                } else if (contentInfo.isEC()) {
                    ProductInfo ecInfo = contentInfo.getECInfo();
                    if (ecInfo == null) continue;
                    String title = ecInfo.getTitle();
                    ImageHtmlTag image = null;
                    if (ecInfo.getImages() != null && ecInfo.getImages().size() != 0) {
                        image = ecInfo.getImages().get(0);
                    }
                    needAdd = !TextUtils.isEmpty(title) || !(image == null || TextUtils.isEmpty(image.getRightUrl()));
                }

                if (needAdd) {
                    contents.add(contentInfo);
                }
            }


            // Every record may be filtered out even when the store was not empty; that case also
            // shows the empty state.
            if (contents.size() == 0) {
                ThreadPools.executeOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) view.showEmpty();
                    }
                });
                return;
            }

            // Only this non-empty path hides the loading indicator; the empty branches call
            // showEmpty alone.
            ThreadPools.executeOnMain(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.hideLoading();
                        view.showItems(contents);
                    }
                }
            });
        } else {
            ThreadPools.executeOnMain(new Runnable() {
                @Override
                public void run() {
                    if (view != null) view.showEmpty();
                }
            });
        }
    }
}
