package com.ixriza.app.framework.http;

/**
 * Retry settings read by EasyHttp: how many retries follow the first failure, and the base delay,
 * multiplied by the attempt number.
 */
public final class RetryPolicy {

    public int maxRetries;
    public int delayMillis;
}
