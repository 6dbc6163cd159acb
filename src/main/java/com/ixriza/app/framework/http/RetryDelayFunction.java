/*
 * Decides, for each failed attempt, whether to resubscribe after a delay or to end the stream with
 * the error.
 */
package com.ixriza.app.framework.http;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

final class RetryDelayFunction implements Function {

    final RetryOperator operator;

    RetryDelayFunction(RetryOperator operator) {
        this.operator = operator;
    }

    @Override
    public final Object apply(Object retryAttemptObj) throws Exception {
        RetryOperator.RetryAttempt retryAttempt = (RetryOperator.RetryAttempt) retryAttemptObj;
        // attempt ranges from 1 to maxRetries + 1, and the wait is delayMillis times attempt: with
        // 500 ms, attempt 1 waits 500 ms and attempt 3 waits 1500 ms. The last attempt, or any
        // non-IO error, ends with the error.
        if (retryAttempt.error instanceof IOException && retryAttempt.attempt < operator.maxRetries + 1) { // retry for IOException only
            return Observable.timer(operator.delayMillis + (retryAttempt.attempt - 1) * operator.delayMillis, TimeUnit.MILLISECONDS);
        }
        return Observable.error(retryAttempt.error); // don't retry for unrelated errors
    }
}
