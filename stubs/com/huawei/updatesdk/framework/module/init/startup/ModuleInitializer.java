// Stand-in for the Huawei update SDK's ModuleInitializer (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.framework.module.init.startup;

import android.content.Context;

import com.huawei.updatesdk.framework.base.app.AppContext;

public final class ModuleInitializer {
    public static void init(Context context) {
        AppContext.init(context);
    }
}
