package com.ixriza.news.push.type.huawei.callback.base;

import com.ixriza.news.push.type.huawei.common.CompletionCallback;

/**
 * @Description: 华为Notify回调类
 */
public interface NotifyCallback extends CompletionCallback {
}
