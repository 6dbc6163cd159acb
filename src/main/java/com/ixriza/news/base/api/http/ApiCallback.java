package com.ixriza.news.base.api.http;

import com.ixriza.app.framework.http.SimpleCallback;
import com.ixriza.news.NewsUtils;

/**
 * Callback of the app's API requests. The parser hands over an ApiResponse: on rtncode SUCCESS
 * its data goes to onData, otherwise the code and message go to shouldHandleError, and unless
 * that returns false the error is shown and goes on to onError (with a null throwable), as a
 * failed transport does. onError is a no-op here; the callers handle it.
 */
public class ApiCallback<T> extends SimpleCallback<T> {

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(T result) {
        ApiResponse response = (ApiResponse) (Object) result;
        if (response != null && response.isSuccess()) {
            onData((T) response.getData());
            return;
        }
        String code = response != null ? response.getRtncode() : null;
        String msg = response != null ? response.getRtnmsg() : null;
        if (shouldHandleError(code, msg)) {
            NewsUtils.showErrorToast(code, msg);
            onError(null);
        }
    }

    public void onData(T data) {
    }

    /**
     * Returns whether the default error toast is shown for a response that is not SUCCESS.
     */
    public boolean shouldHandleError(String code, String msg) {
        return true;
    }
}
