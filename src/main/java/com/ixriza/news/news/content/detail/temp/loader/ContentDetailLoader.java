/*
 * Fetches the full detail of one content item from the news API and hands it to the task's
 * listener. retry returns early when the device is offline or the item has no type. Otherwise it
 * builds a POST whose path, id parameter name and response class depend on the item's kind. A
 * successful response is delivered with status 1. The four listed not-found error codes deliver a
 * null result with status 2 and show the server's message through the presenter.
 */
package com.ixriza.news.news.content.detail.temp.loader;

import android.support.v4.util.ArrayMap;

import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.bussiness.framework.core.events.AbstractTask;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.model.ArticleContent;
import com.ixriza.news.news.content.model.BnContent;
import com.ixriza.news.news.content.model.ContentBase;
import com.ixriza.news.news.content.model.GoodsContent;
import com.ixriza.news.news.content.model.PostContent;
import com.ixriza.news.news.content.model.SurveyContent;
import com.ixriza.news.news.content.model.ThemeContent;

public final class ContentDetailLoader extends AbstractTask<ContentBase> {

    private ContentInfo contentInfo;

    private String requestTag;

    private com.trello.rxlifecycle2.LifecycleProvider lifecycle;

    public ContentDetailLoader(ResultListener<ContentBase> listener,
            BasePresenter presenter, com.trello.rxlifecycle2.LifecycleProvider lifecycle,
            ContentInfo contentInfo, String requestTag) {
        super(listener, presenter);
        this.contentInfo = contentInfo;
        this.requestTag = requestTag;
        this.lifecycle = lifecycle;
    }

    /**
     * Each call sends a new request. When offline or when the type is null, nothing is delivered,
     * so the listener gets no callback in those cases.
     */
    @Override
    public void retry() {
        if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
            return;
        }
        String type = contentInfo.getType();
        if (type == null) {
            return;
        }
        ArrayMap params = new ArrayMap();
        params.put("contentSet", contentInfo.getContentSet());

        // The first matching kind wins, in the order survey, article, post, breaking, theme,
        // goods. If none matches, no id parameter is added and contentClass stays null.
        Class contentClass = null;
        if (contentInfo.isSurvey()) {
            params.put("surveyId", contentInfo.getContentSelfId());
            contentClass = SurveyContent.class;
        } else if (contentInfo.isArticle()) {
            params.put("articleId", contentInfo.getContentSelfId());
            contentClass = ArticleContent.class;
        } else if (contentInfo.isPost()) {
            params.put("postId", contentInfo.getContentSelfId());
            contentClass = PostContent.class;
        } else if (contentInfo.isBreaking()) {
            params.put("bnId", contentInfo.getContentSelfId());
            contentClass = BnContent.class;
        } else if (contentInfo.isTheme()) {
            params.put("themeId", contentInfo.getContentSelfId());
            contentClass = ThemeContent.class;
        } else if (contentInfo.isEC()) {
            params.put("goodsId", contentInfo.getContentSelfId());
            contentClass = GoodsContent.class;
        }

        // This check is case-sensitive, unlike the path built below. For example, a type of
        // "Article" gets the path "article/getInfo" but no isRetry parameter, while "bn" gets
        // "bn/getInfo" and isRetry 0.
        if (type.equals("article") || type.equals("bn")) {
            params.put("isRetry", 0);
        }

        RequestBuilder request = NewsApiRequest.create(contentClass).setSource(requestTag);
        request.path = type.toLowerCase() + "/getInfo";
        request.params = params;
        request.lifecycle = this.lifecycle;
        request.post(new ApiCallback() {
            @Override
            public boolean shouldHandleError(String errorCode, String errorMessage) {
                if ("BUSINESS_ARTICLE_NOT_FOUND".equals(errorCode)
                        || "BUSINESS_SURVEY_NOT_FOUND".equals(errorCode)
                        || "BUSINESS_POST_NOT_FOUND".equals(errorCode)
                        || "BUSINESS_BN_NOT_FOUND".equals(errorCode)) {
                    // The null result with status 2 is delivered before the message is shown. Any
                    // other error code gets only the superclass's default handling.
                    deliver(wrap(null, 2));
                    ContentDetailLoader.this.presenter.showMessage(errorMessage);
                }
                // The superclass decides the return value in every case, so the not-found branch
                // only adds a delivery and leaves the rest of the error handling as it was.
                return super.shouldHandleError(errorCode, errorMessage);
            }

            @Override
            public void onData(Object result) {
                ContentBase data = (ContentBase) result;
                super.onData(data);
                // super.onData runs first. The cast result is then delivered with status 1, even
                // when it is null.
                deliver(wrap(data, 1));
            }
        });
    }
}
