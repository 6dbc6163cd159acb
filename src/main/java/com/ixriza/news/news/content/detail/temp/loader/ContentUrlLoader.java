/*
 * Loads a content item from its own URL, checking the shared NewsCache data source before going to
 * the network. retry switches the presenter between empty, loading, error and network-error
 * states. It delivers a cached or downloaded item with status 1, and stores fresh downloads both
 * in the cache's memory map and through WeakCachePutTask. Lookup and storage both use
 * buildCacheKey, so an item is found again only when its type and self id match. The showProgress
 * flag controls most presenter calls.
 */
package com.ixriza.news.news.content.detail.temp.loader;

import android.text.TextUtils;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.app.framework.http.SimpleCallback;
import com.ixriza.bussiness.framework.core.common.cache.WeakCache;
import com.ixriza.bussiness.framework.core.common.cache.WeakCachePutTask;
import com.ixriza.bussiness.framework.core.events.AbstractTask;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.news.NewsCache;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.model.NewsContent;

public final class ContentUrlLoader extends AbstractTask<NewsContent> {

    private Class<? extends NewsContent> contentClass;

    ContentInfo contentInfo;

    private com.trello.rxlifecycle2.LifecycleProvider lifecycle;

    /**
     * When false, the loader does not show loading or failure states. An empty URL still shows the
     * empty state, and a cache hit still hides loading.
     */
    public boolean showProgress = true;

    public ContentUrlLoader(ResultListener<NewsContent> listener,
            BasePresenter presenter, ContentInfo contentInfo,
            com.trello.rxlifecycle2.LifecycleProvider lifecycle, Class<? extends NewsContent> contentClass) {
        super(listener, presenter);
        this.contentInfo = contentInfo;
        this.lifecycle = lifecycle;
        this.contentClass = contentClass;
    }

    @Override
    public void retry() {
        String url = contentInfo.getContentUrl();
        BasePresenter presenter = this.presenter;
        if (TextUtils.isEmpty(url)) {
            if (presenter != null) {
                presenter.showEmpty();
            }
            return;
        }
        if (presenter != null && showProgress) {
            presenter.showLoading();
        }
        // Look in the memory map first, then fall back to the cache's own loader
        WeakCache cache = NewsCache.getDataSource();
        String key = buildCacheKey(contentInfo);
        Object cached;
        // containsKey is used instead of a null check, so a key already recorded with a null value
        // skips the cache's own loader.
        if (cache.map != null && cache.map.containsKey(key)) {
            cached = cache.map.get(key);
        } else {
            cached = cache.get(key, contentClass);
            cache.ensureMap();
            // The looked-up value is stored even when it is null. That way a miss is remembered,
            // and later retries for the same key go straight to the network.
            cache.map.put(key, cached);
        }
        NewsContent content = (NewsContent) cached;
        if (content != null) {
            deliver(wrap(content, 1));
            if (presenter != null) {
                presenter.hideLoading();
            }
        } else {
            RequestBuilder request = RequestBuilder.create(contentClass);
            request.fullUrl = contentInfo.getContentUrl();
            request.lifecycle = this.lifecycle;
            request.get(new SimpleCallback() {
                @Override
                public void onSuccess(Object data) {
                    NewsContent result = (NewsContent) data;
                    BasePresenter presenter = ContentUrlLoader.this.presenter;
                    if (result == null) {
                        // A null body counts as a failure, so it is neither delivered nor cached.
                        if (showProgress) {
                            presenter.showError();
                        }
                    } else {
                        deliver(wrap(result, 1));
                        if (showProgress) {
                            presenter.hideLoading();
                        }
                        // Fresh results go into the memory map right away, and WeakCachePutTask is
                        // handed to the limited executor with the same key and value.
                        WeakCache cache = NewsCache.getDataSource();
                        String key = buildCacheKey(contentInfo);
                        cache.ensureMap();
                        cache.map.put(key, result);
                        ThreadPools.executeLimited(new WeakCachePutTask(cache, key, result));
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // Errors that arrive after the task is cancelled are ignored. Otherwise
                    // connectivity is checked when the error arrives, to choose between the
                    // network-error view and the generic error view.
                    if (!cancelled) {
                        BasePresenter presenter = ContentUrlLoader.this.presenter;
                        if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                            if (showProgress) {
                                presenter.showNetworkError();
                            }
                        } else if (showProgress) {
                            presenter.showError();
                        }
                    }
                }
            });
        }
    }

    /**
     * For example, type "article" and self id 42 give "content_cache_key_article_42". A null info
     * yields a null key.
     */
    static String buildCacheKey(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return null;
        }
        return "content_cache_key_" + contentInfo.getType() + "_"
                + contentInfo.getContentSelfId();
    }
}
