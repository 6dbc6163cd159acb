// Stand-in for the Huawei update SDK's ContextHolder (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.framework.service.context;

import android.content.Context;

public final class ContextHolder {
    private static final ContextHolder instance = new ContextHolder();

    public Context context;

    public static ContextHolder getInstance() {
        return instance;
    }
}
