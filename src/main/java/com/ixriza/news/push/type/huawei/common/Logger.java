package com.ixriza.news.push.type.huawei.common;

import android.util.Log;

/**
 * Log output of the Huawei push helpers, under one tag.
 */
public final class Logger {

    private static final String TAG = "HMSAgent";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
