// Stand-in for the Huawei HMS SDK's Logger (not served by Maven): only the members this app calls.
package com.huawei.hms.support.log;

import android.util.Log;

public final class Logger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
