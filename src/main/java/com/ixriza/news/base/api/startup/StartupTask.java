/*
 * One unit of startup work, which StartupTaskRunner runs on a pool thread.
 */
package com.ixriza.news.base.api.startup;

import android.content.Context;

/**
 * 定义具体的预载任务
 */
public interface StartupTask {

    void preload(Context context);
}
