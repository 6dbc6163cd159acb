package com.ixriza.news.news.content.favorite;

import android.support.v4.util.ArrayMap;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.FavoriteInfoDao;
import com.ixriza.news.base.event.ContentEvent;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.news.board.data.ContentInfo;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Server calls for adding and removing favorites, kept in step with the local cache.
 */
public final class FavoriteActions {
    public static void toggleFavorite(final BaseDividerActivity activity, final ContentInfo contentInfo,
                                      boolean isFavorited, String contentSource, final SimpleCallback callback) {
        // A null activity or content returns without calling callback.
        if (activity == null || contentInfo == null) {
            return;
        }
        if (isFavorited) {
            removeFavorite(contentInfo, contentSource, new SimpleCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Once the activity is finishing, neither the caller's callback nor the toast
                    // runs.
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                    ToastHelper.showNotifyRes(R.drawable.notify_cancel_favorite_success, R.string.news_cancel_favorite_success_message);
                }

                @Override
                public void onError(String errorCode, String errorMsg, Throwable t) {
                    super.onError(errorCode, errorMsg, t);
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg, t);
                    }
                    NewsUtils.showErrorToast(errorCode, errorMsg);
                }
            }, activity);
        } else {
            final SimpleCallback favoriteCallback = new SimpleCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                    ToastHelper.showNotifyRes(R.drawable.notify_favorite_success, R.string.news_favorite_success_message);
                }

                @Override
                public void onError(String errorCode, String errorMsg, Throwable t) {
                    super.onError(errorCode, errorMsg, t);
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg, t);
                    }
                    NewsUtils.showErrorToast(errorCode, errorMsg);
                }
            };
            RequestBuilder requestBuilder = NewsApiRequest.create(Object.class)
                    .setSource(contentSource);
            // Add and remove send the same three parameters: contentId, contentType and
            // contentSet.
            requestBuilder.path = "content/favor";
            RequestBuilder paramsBuilder = requestBuilder
                    .addParam("contentId", Long.valueOf(contentInfo.getContentSelfId()))
                    .addParam("contentType", contentInfo.getType())
                    .addParam("contentSet", contentInfo.getContentSet());
            paramsBuilder.lifecycle = activity;
            paramsBuilder.post(new ApiCallback<Object>() {
                @Override
                public void onData(Object data) {
                    super.onData(data);
                    final String contentStr = contentInfo.getContentStr();
                    // A local row is written only when contentStr is non-empty. viewType is not
                    // copied here.
                    if (!TextCheckUtils.isEmpty(contentStr)) {
                        final FavoriteInfo favoriteInfo = new FavoriteInfo();
                        favoriteInfo.setContentSelfId(contentInfo.getContentSelfId());
                        favoriteInfo.setType(contentInfo.getType());
                        favoriteInfo.setStyle(contentInfo.getStyle());
                        favoriteInfo.setContentStr(contentStr);
                        // The cache write is queued, so the event and callback below can run
                        // before the row exists.
                        ThreadPools.executeLimited(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    DaoManager.getInstance().getFavoriteInfoDao().insert(favoriteInfo);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                    // true for an add; removeFavorite builds the same event with false.
                    ContentEvent contentEvent = new ContentEvent(contentInfo, true);
                    EventBus.getDefault().post(contentEvent);
                    if (favoriteCallback != null) {
                        favoriteCallback.onSuccess(data);
                    }
                }

                @Override
                public boolean shouldHandleError(String errorCode, String errorMsg) {
                    if (favoriteCallback != null) {
                        favoriteCallback.onError(errorCode, errorMsg, null);
                    }
                    return false;
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    if (favoriteCallback != null) {
                        favoriteCallback.onError(null, null, t);
                    }
                }
            });
        }
    }

    /**
     * contentInfo must be non-null, since it is read with no check. lifecycle ties the request to
     * its owner's lifecycle.
     */
    public static void removeFavorite(final ContentInfo contentInfo, String contentSource, final SimpleCallback callback, LifecycleProvider lifecycle) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("contentId", Long.valueOf(contentInfo.getContentSelfId()));
        params.put("contentType", contentInfo.getType());
        params.put("contentSet", contentInfo.getContentSet());
        RequestBuilder requestBuilder = NewsApiRequest.create(Object.class)
                .setSource(contentSource);
        requestBuilder.path = "content/removeFavor";
        requestBuilder.params = params;
        requestBuilder.lifecycle = lifecycle;
        requestBuilder.post(new ApiCallback<Object>() {
            @Override
            public void onData(Object data) {
                super.onData(data);
                final long contentSelfId = contentInfo.getContentSelfId();
                // The local delete is queued, so listeners below may run before the row is gone.
                // Failures are only printed.
                ThreadPools.executeLimited(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FavoriteInfoDao favoriteInfoDao = DaoManager.getInstance().getFavoriteInfoDao();
                            FavoriteInfo favoriteInfo = favoriteInfoDao.queryBuilder()
                                    .where(FavoriteInfoDao.Properties.ContentSelfId.eq(Long.valueOf(contentSelfId)))
                                    .build().unique();
                            // No cached row means nothing to delete; the event and callback still
                            // fire.
                            if (favoriteInfo != null) {
                                favoriteInfoDao.deleteByKey(favoriteInfo.getId());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                ContentEvent contentEvent = new ContentEvent(contentInfo, false);
                EventBus.getDefault().post(contentEvent);
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public boolean shouldHandleError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onError(errorCode, errorMsg, null);
                }
                return false;
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (callback != null) {
                    callback.onError(null, null, t);
                }
            }
        });
    }

    /**
     * Runs on a pool thread and returns at once. Failures are only printed.
     */
    public static void clearFavorites() {
        ThreadPools.executeLimited(new Runnable() {
            @Override
            public void run() {
                try {
                    FavoriteInfoDao favoriteInfoDao = DaoManager.getInstance().getFavoriteInfoDao();
                    favoriteInfoDao.deleteAll();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
