package com.ixriza.news.push.type.huawei.callback;

import com.ixriza.news.push.type.huawei.callback.base.NotifyCallback;

/**
 * A request to switch Huawei notification messages on or off, run by NotifyController; handler is
 * told when it is done.
 */
public final class NotifyRequest {

    public boolean enable;
    public NotifyCallback handler;
}
