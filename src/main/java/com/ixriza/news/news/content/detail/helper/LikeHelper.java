package com.ixriza.news.news.content.detail.helper;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.ResultCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.component.event.EventPayload;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.model.ContentExtras;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public final class LikeHelper {

    /**
     * Sends content/like, or content/cancelLike when cancel is true, with the same four params.
     * When activity, info or extra is null, nothing is sent and callback is never called.
     */
    public static void toggleLike(final Activity activity, final ContentInfo info, ContentExtras extra, boolean cancel, String source, final ResultCallback callback, final boolean postEvent) {
        if (activity == null || info == null) {
            return;
        }
        if (cancel) {
            final ResultCallback listener = new ResultCallback() {

                @Override
                public final void onSuccess(Object data) {
                    // The event is posted before the finishing check, so subscribers learn of the
                    // change even after the screen closes. Only callback is skipped then.
                    if (postEvent) {
                        EventPayload payload = new EventPayload("event_news_cancel_like", info);
                        EventBus.getDefault().post(payload);
                    }
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }

                @Override
                public final void onError(String errCode, String errMsg, Throwable throwable) {
                    super.onError(errCode, errMsg, throwable);
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (callback != null) {
                        callback.onError(errCode, errMsg, throwable);
                    }
                    // Cancel failures show the server message only when it is non-empty. Like
                    // failures go through NewsUtils.showErrorToast instead.
                    if (!TextCheckUtils.isEmpty(errMsg)) {
                        ToastHelper.showStatus(false, errMsg);
                    }
                }
            };
            if (extra != null) {
                Map<String, Object> params = new ArrayMap<>();
                params.put("contentId", extra.topicId);
                params.put("contentType", extra.label);
                params.put("contentSet", extra.status);
                params.put("likeSource", source);
                // The request source comes from extra; the source argument travels as likeSource.
                RequestBuilder request = NewsApiRequest.create(String.class).setSource(extra.source);
                request.path = "content/cancelLike";
                request.params = params;
                request.post(new ApiCallback() {
                    @Override
                    public final void onData(Object result) {
                        String data = (String) result;
                        super.onData(data);
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    }

                    @Override
                    public final boolean shouldHandleError(String errCode, String errMsg) {
                        // Business errors reach the listener with a null throwable. Transport
                        // failures arrive with a null code and message.
                        if (listener != null) {
                            listener.onError(errCode, errMsg, null);
                        }
                        return false;
                    }

                    @Override
                    public final void onError(Throwable t) {
                        super.onError(t);
                        if (listener != null) {
                            listener.onError(null, null, t);
                        }
                    }
                });
            }
            return;
        }
        final ResultCallback listener = new ResultCallback() {
            @Override
            public final void onSuccess(Object data) {
                if (postEvent) {
                    EventPayload payload = new EventPayload("event_news_like", info);
                    EventBus.getDefault().post(payload);
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public final void onError(String errCode, String errMsg, Throwable throwable) {
                super.onError(errCode, errMsg, throwable);
                if (activity.isFinishing()) {
                    return;
                }
                if (callback != null) {
                    callback.onError(errCode, errMsg, throwable);
                }
                NewsUtils.showErrorToast(errCode, errMsg);
            }
        };
        if (extra != null) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("contentId", extra.topicId);
            params.put("contentType", extra.label);
            params.put("contentSet", extra.status);
            params.put("likeSource", source);
            RequestBuilder request = NewsApiRequest.create(String.class).setSource(extra.source);
            request.path = "content/like";
            request.params = params;
            request.post(new ApiCallback() {
                @Override
                public final void onData(Object result) {
                    String data = (String) result;
                    super.onData(data);
                    if (listener != null) {
                        listener.onSuccess(data);
                    }
                }

                @Override
                public final boolean shouldHandleError(String errCode, String errMsg) {
                    if (listener != null) {
                        listener.onError(errCode, errMsg, null);
                    }
                    return false;
                }

                @Override
                public final void onError(Throwable t) {
                    super.onError(t);
                    if (listener != null) {
                        listener.onError(null, null, t);
                    }
                }
            });
        }
    }

}
