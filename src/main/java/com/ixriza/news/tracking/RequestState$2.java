/*
 * Callback that records a request's outcome in the shared RequestState after the base handling
 * runs.
 */
package com.ixriza.news.tracking;

import com.ixriza.news.base.api.http.ApiCallback;

public final class RequestState$2 extends ApiCallback<String> {
    final RequestState requestState;

    public RequestState$2(RequestState this$0) {
        this.requestState = this$0;
    }

    @Override
    public final void onData(final String data) {
        super.onData(data);
        // Success is recorded only when requested is already true, while an error always marks the
        // state failed.
        if (requestState.requested) {
            requestState.succeeded = true;
            requestState.failed = false;
        }
    }

    @Override
    public final void onError(final Throwable tr) {
        super.onError(tr);
        requestState.succeeded = false;
        requestState.failed = true;
    }
}
