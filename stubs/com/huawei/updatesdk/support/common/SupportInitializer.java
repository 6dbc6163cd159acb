// Stand-in for the Huawei update SDK's SupportInitializer (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.support.common;

import android.content.Context;

import com.huawei.updatesdk.framework.base.app.AppContext;

public final class SupportInitializer {
    public static void init(Context context) {
        AppContext.init(context);
    }
}
