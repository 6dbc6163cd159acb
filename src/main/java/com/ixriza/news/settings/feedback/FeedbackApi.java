/*
 * Posts a feedback message to the "support/feedback" endpoint and relays the outcome to an
 * optional SimpleCallback. The request is tied to the given lifecycle provider. A parsed
 * FeedbackReply goes to onSuccess, while server error codes and thrown failures both go to
 * onError, with the arguments that do not apply passed as null.
 */
package com.ixriza.news.settings.feedback;

import android.support.v4.util.ArrayMap;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.settings.feedback.data.FeedbackReply;

import java.util.Map;

public final class FeedbackApi {

    public static void submitFeedback(String content, long feedbackId, String feedbackType, com.trello.rxlifecycle2.LifecycleProvider lifecycle, final SimpleCallback<FeedbackReply> callback) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("content", content);
        params.put("feedbackType", feedbackType);
        // A feedbackId of -1 leaves the key out of the request entirely; any other value,
        // including 0, is sent.
        if (feedbackId != -1) {
            params.put("feedbackId", feedbackId);
        }
        RequestBuilder request = NewsApiRequest.create(FeedbackReply.class);
        request.path = "support/feedback";
        request.params = params;
        request.lifecycle = lifecycle;
        request.post(new ApiCallback<FeedbackReply>() {

            @Override
            public final void onData(FeedbackReply data) {
                super.onData(data);
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public final boolean shouldHandleError(String errorCode, String errorDesc) {
                if (callback != null) {
                    // Server-side errors carry a code and a description but no throwable, so the
                    // third argument is null.
                    callback.onError(errorCode, errorDesc, null);
                }
                return false;
            }

            @Override
            public final void onError(Throwable throwable) {
                super.onError(throwable);
                if (callback != null) {
                    // Thrown failures have no server code or description, so both are null and
                    // only the throwable is passed on.
                    callback.onError(null, null, throwable);
                }
            }
        });
    }
}
