// Stand-in for the Huawei update SDK's ApplicationWrapper (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.core.framework.app;

import android.content.Context;

public final class ApplicationWrapper {
    private static final ApplicationWrapper instance = new ApplicationWrapper();

    public Context context;

    public static ApplicationWrapper getInstance() {
        return instance;
    }
}
