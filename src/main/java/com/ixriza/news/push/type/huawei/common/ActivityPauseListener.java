/*
 * Called by ActivityTracker with each activity as it pauses.
 */
package com.ixriza.news.push.type.huawei.common;

import android.app.Activity;

/**
 * @Description: 页面Pause监听类
 */
public interface ActivityPauseListener {
    void onActivityPaused(Activity activity);
}
