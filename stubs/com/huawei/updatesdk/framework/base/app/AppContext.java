// Stand-in for the Huawei update SDK's AppContext (not served by Maven): only the members this app calls. It hands the
// application context to the SDK's context holders.
package com.huawei.updatesdk.framework.base.app;

import android.content.Context;

import com.huawei.updatesdk.core.framework.app.ApplicationWrapper;
import com.huawei.updatesdk.framework.service.context.ContextHolder;

public final class AppContext {
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        ContextHolder.getInstance().context = app;
        ApplicationWrapper.getInstance().context = app;
    }
}
