/*
 * Pairs each upstream error with its attempt number as a RetryAttempt bound to the operator, so
 * RetryDelayFunction can read its limits.
 */
package com.ixriza.app.framework.http;

import io.reactivex.functions.BiFunction;

final class RetryAttemptFunction implements BiFunction {

    final RetryOperator operator;

    RetryAttemptFunction(RetryOperator operator) {
        this.operator = operator;
    }

    @Override
    public final Object apply(Object u, Object i) throws Exception {
        return operator.new RetryAttempt((Throwable) u, (Integer) i);
    }
}
