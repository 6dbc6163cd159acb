package com.ixriza.bussiness.framework.core.component.presenter;

/**
 * Retry listener retry事件监听者
 */
public interface RetryListener {
    /**
     * Invoked when a retry-bound state view built by StateLayout is clicked.
     */
    void onRetry();
}
