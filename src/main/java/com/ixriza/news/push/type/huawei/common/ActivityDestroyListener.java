/*
 * Receives the activity left on top after one is destroyed.
 */
package com.ixriza.news.push.type.huawei.common;

import android.app.Activity;

/**
 * @Description: 页面退出监听类
 */
public interface ActivityDestroyListener {
    void onActivityDestroyed(Activity activity);
}
