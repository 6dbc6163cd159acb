/*
 * Called by ActivityTracker with each activity as it resumes.
 */
package com.ixriza.news.push.type.huawei.common;

import android.app.Activity;

/**
 * @Description: 页面Resume监听类
 */
public interface ActivityResumeListener {
    void onActivityResumed(Activity activity);
}
