/*
 * Requests the list of articles related to one item from the news API, first page only, and
 * delivers it with status 1. A null info makes retry a no-op. A response with a null or empty list
 * is not delivered, so the listener hears back only when there is something to show.
 */
package com.ixriza.news.news.content.detail.temp.loader;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.bussiness.framework.core.events.AbstractTask;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.news.board.data.BoardInfo;
import com.ixriza.news.news.board.data.ContentInfo;

public final class RelatedArticleLoader extends AbstractTask<BoardInfo> {

    private ContentInfo contentInfo;

    private String requestTag;

    private com.trello.rxlifecycle2.LifecycleProvider lifecycle;

    public RelatedArticleLoader(ResultListener<BoardInfo> listener,
            ContentInfo contentInfo, String requestTag, com.trello.rxlifecycle2.LifecycleProvider lifecycle) {
        super(listener);
        this.contentInfo = contentInfo;
        this.requestTag = requestTag;
        this.lifecycle = lifecycle;
    }

    @Override
    public void retry() {
        if (contentInfo == null) {
            return;
        }
        RequestBuilder request = NewsApiRequest.create(BoardInfo.class).setSource(requestTag);
        request.path = "article/getRelatedArticleList";
        RequestBuilder paged = request
                .addParam("id", Long.valueOf(contentInfo.getContentSelfId()))
                .addParam("currentPageNum", Integer.valueOf(0));
        paged.lifecycle = this.lifecycle;
        paged.post(new ApiCallback() {
            @Override
            public void onData(Object result) {
                BoardInfo data = (BoardInfo) result;
                super.onData(data);
                if (data != null && data.getList() != null
                        && !data.getList().isEmpty()) {
                    deliver(wrap(data, 1));
                }
            }
        });
    }
}
