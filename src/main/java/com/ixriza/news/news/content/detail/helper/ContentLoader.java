/*
 * Loads a content detail page for a BaseContentActivity: the body comes from its full URL, tried
 * first from a file cache and then from the network, and the metadata comes from a POST to
 * "<type>/getInfo". The constructor picks the Gson model classes from the content kind. Both paths
 * report to the activity (setContentDetail, onDetailLoaded) and to its presenter's loading, empty,
 * error and no-network states. A not-found business error from the info request sets notFound,
 * which then stops any body from being shown. Freshly fetched bodies are written to the file cache
 * on a background pool, under a key built from the type and id.
 */
package com.ixriza.news.news.content.detail.helper;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.app.framework.http.SimpleCallback;
import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.base.api.cache.FileCache;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.detail.BaseContentActivity;
import com.ixriza.news.news.content.model.ArticleContent;
import com.ixriza.news.news.content.model.ArticleDetailContent;
import com.ixriza.news.news.content.model.BnContent;
import com.ixriza.news.news.content.model.BnDetailContent;
import com.ixriza.news.news.content.model.ContentBase;
import com.ixriza.news.news.content.model.NewsContent;
import com.ixriza.news.news.content.model.PostContent;
import com.ixriza.news.news.content.model.SurveyContent;
import com.ixriza.news.news.content.model.SurveyContentResult;
import com.ixriza.news.news.content.model.ThemeContent;
import com.ixriza.news.news.content.model.ThemeDetailContent;

import java.util.Map;

/**
 * 内容管理者(加载，处理等职责)
 */
public final class ContentLoader {

    /**
     * Sent as the source of every info request.
     */
    private String requestTag;

    /**
     * Once true, showContent and the body request's success path skip showing content; nothing in
     * this class sets it back to false.
     */
    public boolean notFound = false;

    /**
     * The activity's presenter; it may be null, and every use checks for that.
     */
    BasePresenter loadingView;

    private ContentInfo contentInfo;
    BaseContentActivity activity;

    /**
     * Used to parse both the network body and the cached JSON; it stays null for posts.
     */
    private Class<? extends NewsContent> contentModelClass;
    private Class<? extends ContentBase> infoModelClass;

    public ContentLoader(BaseContentActivity activity, String source) {
        this.activity = activity;
        this.contentInfo = activity.getContentInfo();
        // Substitutes an empty ContentInfo, so the kind checks below and getCacheKey never run
        // against null.
        if (contentInfo == null) {
            contentInfo = new ContentInfo();
        }
        loadingView = activity.presenter;
        requestTag = source;
        // The kinds are checked in order (survey, breaking, post, theme), and anything else is
        // treated as an article.
        if (contentInfo.isSurvey()) {
            contentModelClass = SurveyContentResult.class;
            infoModelClass = SurveyContent.class;
        } else if (contentInfo.isBreaking()) {
            contentModelClass = BnDetailContent.class;
            infoModelClass = BnContent.class;
        } else if (contentInfo.isPost()) {
            // POST类型走数据时直接解析PostContent的数据模型，没有NewsContent
            infoModelClass = PostContent.class;
        } else if (contentInfo.isTheme()) {
            contentModelClass = ThemeDetailContent.class;
            infoModelClass = ThemeContent.class;
        } else {
            contentModelClass = ArticleDetailContent.class;
            infoModelClass = ArticleContent.class;
        }
    }

    /**
     * When relatedContentOnly is true, the info request is also sent, independent of the body
     * load; when it is false, only the body is loaded. An empty content URL returns with no change
     * to the loading state.
     */
    public final void loadContent(boolean relatedContentOnly) {
        if (relatedContentOnly) {
            fetchInfo(false, contentInfo);
        }
        String contentUrl = contentInfo.getContentUrl();
        if (TextCheckUtils.isEmpty(contentUrl)) {
            return;
        }
        if (loadingView != null) {
            loadingView.showLoading();
        }
        NewsContent cache = loadFromCache();
        // A cached body is used only if its id is positive; an entry with id 0 or less falls
        // through to the network.
        if (cache != null && cache.getContentId() > 0) {
            showContent(cache);
            return;
        }
        // When offline and no usable cache entry exists, the no-network state is shown and no
        // request is made.
        if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
            showNetworkError();
            return;
        }
        RequestBuilder request = RequestBuilder.create(contentModelClass);
        request.fullUrl = contentUrl;
        request.lifecycle = activity;
        request.get(new SimpleCallback() {

            @Override
            public final void onSuccess(Object result) {
                final NewsContent data = (NewsContent) result;
                super.onSuccess(data);
                // A null result, or a not-found flag set by the info request, goes to onError,
                // which shows either the empty state or the no-network state.
                if (data != null && !notFound) {
                    if (activity != null && !activity.isFinishing()) {
                        showContent(data);
                    }
                    // The cache is written even when the activity is already finishing, so a later
                    // open can show the body without a request.
                    final String cacheKey = getCacheKey();
                    if (!TextCheckUtils.isEmpty(cacheKey)) {
                        // Gson serialization and the file write run on the limited thread pool,
                        // off the callback thread.
                        ThreadPools.executeLimited(new Runnable() {
                            @Override
                            public void run() {
                                String json = new Gson().toJson(data);
                                FileCache.write(cacheKey, json);
                            }
                        });
                    }
                } else {
                    onError(null);
                }
            }

            @Override
            public final void onError(Throwable t) {
                super.onError(t);
                // Connectivity is checked again here to choose between the no-network and empty
                // states, and only while the activity is alive.
                if (activity != null && !activity.isFinishing()) {
                    if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                        showNetworkError();
                    } else {
                        showEmptyState();
                    }
                }
            }
        });
    }

    /**
     * isRetry 是否是重试请求
     */
    public final void fetchInfo(boolean isRetry, ContentInfo contentInfo) {
        if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
            return;
        }
        String type = contentInfo.getType();
        if (type == null) {
            return;
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("contentSet", contentInfo.getContentSet());
        if (type.equals("article") || type.equals("bn")) {
            params.put("isRetry", isRetry ? 1 : 0);
        }
        if (contentInfo.isSurvey()) {
            params.put("surveyId", contentInfo.getContentSelfId());
        } else if (contentInfo.isArticle()) {
            params.put("articleId", contentInfo.getContentSelfId());
        } else if (contentInfo.isPost()) {
            params.put("postId", contentInfo.getContentSelfId());
        } else if (contentInfo.isBreaking()) {
            params.put("bnId", contentInfo.getContentSelfId());
        } else if (contentInfo.isTheme()) {
            params.put("themeId", contentInfo.getContentSelfId());
        } else if (contentInfo.isEC()) {
            params.put("goodsId", contentInfo.getContentSelfId());
        }
        RequestBuilder request = NewsApiRequest.create(infoModelClass).setSource(requestTag);
        // The path is the lowercased type plus "/getInfo"; for example, type "Article" gives
        // "article/getInfo".
        request.path = type.toLowerCase() + "/getInfo";
        request.lifecycle = activity;
        request.params = params;
        request.post(new ApiCallback() {
            @Override
            public final void onData(Object result) {
                ContentBase data = (ContentBase) result;
                super.onData(data);
                if (data != null && activity != null) {
                    activity.onDetailLoaded(data);
                }
            }

            @Override
            public final boolean shouldHandleError(String errCode, String errMsg) {
                // Only these four codes set notFound and show the server message; theme and goods
                // errors do not. The return value is still left to the parent callback.
                if ("BUSINESS_ARTICLE_NOT_FOUND".equals(errCode)
                        || "BUSINESS_SURVEY_NOT_FOUND".equals(errCode)
                        || "BUSINESS_POST_NOT_FOUND".equals(errCode)
                        || "BUSINESS_BN_NOT_FOUND".equals(errCode)) {
                    notFound = true;
                    if (loadingView != null) {
                        loadingView.showError(errMsg);
                    }
                }
                return super.shouldHandleError(errCode, errMsg);
            }

            @Override
            public final void onError(Throwable t) {
                super.onError(t);
                if (activity != null) {
                    // Transport failures reset the activity's state instead of showing an empty
                    // page.
                    activity.onResetState();
                }
            }
        });
    }

    /**
     * A null detail or a missing activity falls back to the empty state.
     */
    final void showContent(NewsContent detail) {
        if (notFound) {
            return;
        }
        if (detail != null && activity != null) {
            activity.setContentDetail(detail);
        } else {
            showEmptyState();
        }
    }

    /**
     * Example: type "article" and id 42 give "content_cache_key_article_42"; a null type becomes
     * the text "null" in the key.
     */
    final String getCacheKey() {
        if (contentInfo == null) {
            return null;
        }
        return "content_cache_key_" + contentInfo.getType() + "_" + contentInfo.getContentSelfId();
    }

    /**
     * Returns null when the key is empty, the cache file is empty, or parsing with
     * contentModelClass throws, so the caller goes on to the network.
     */
    private NewsContent loadFromCache() {
        String cacheKey = getCacheKey();
        if (TextCheckUtils.isEmpty(cacheKey)) {
            return null;
        }
        String cache = FileCache.read(cacheKey);
        if (TextCheckUtils.isEmpty(cache)) {
            return null;
        }
        try {
            return new Gson().fromJson(cache, contentModelClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Does nothing when there is no presenter, and neither does showNetworkError.
     */
    public final void showEmptyState() {
        if (loadingView != null) {
            loadingView.showEmpty();
        }
    }

    public final void showNetworkError() {
        if (loadingView != null) {
            loadingView.showNoNetwork();
        }
    }
}
