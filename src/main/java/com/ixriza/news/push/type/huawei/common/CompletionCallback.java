/*
 * A single-method hook called when some work is complete.
 */
package com.ixriza.news.push.type.huawei.common;

/**
 * @Description: 完成回调类
 */
public interface CompletionCallback {
    void onComplete();
}
