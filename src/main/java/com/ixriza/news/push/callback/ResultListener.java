/*
 * Receives a message, its isInApp flag and an image status: 0 none, 1 loaded, 2 failed.
 */
package com.ixriza.news.push.callback;

import com.ixriza.news.push.model.PushMessage;

/**
 * 用于监听推送结果
 */

public interface ResultListener {

    void onResult(PushMessage pushMessage, boolean isInApp, int status);
}
