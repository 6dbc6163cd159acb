/*
 * Receives a clicked PushMessage and the current Activity; the in-app popup passes isInApp true.
 */
package com.ixriza.news.push.callback;

import android.app.Activity;

import com.ixriza.news.push.model.PushMessage;

/**
 * 用于处理推送消息点击事件时需要执行的操作
 */

public interface PushClickListener {

    void onClick(Activity activity, PushMessage pushMessage, boolean isInApp);
}
