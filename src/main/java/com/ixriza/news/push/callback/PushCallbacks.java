/*
 * Groups an Action, Payload, ResultListener and PushClickListener as public mutable fields.
 */
package com.ixriza.news.push.callback;

/**
 * 用于传递推送相关的回调
 */

public final class PushCallbacks {

    public Action action;
    public Payload payload;
    public ResultListener resultListener;
    public PushClickListener clickListener;
}
