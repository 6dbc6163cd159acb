/*
 * Feeds retryWhen. Each error is zipped with a counter from 1 to maxRetries + 1, and flatMap turns
 * the pair into either a timer, which resubscribes, or the error itself, which ends the stream.
 */
package com.ixriza.app.framework.http;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class RetryOperator implements Function {

    int maxRetries;
    long delayMillis;

    RetryOperator(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object apply(Object upstream) throws Exception {
        // With maxRetries 2, the first two IOExceptions are retried and the third is passed on, so
        // the call runs at most three times; with 0, the first error is passed on.
        return ((Observable) upstream)
                .zipWith(Observable.range(1, maxRetries + 1), new RetryAttemptFunction(this))
                .flatMap(new RetryDelayFunction(this));
    }


    /**
     * An inner class, so each attempt reaches its operator's maxRetries and delayMillis.
     */
    final class RetryAttempt {

        Throwable error;

        int attempt;

        RetryAttempt(Throwable error, int attempt) {
            this.attempt = attempt;
            this.error = error;
        }
    }
}
