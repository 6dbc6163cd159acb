/*
 * Initializes the SDK from a context. It first stores the context, then runs feature toggle and
 * support setup only when the config is enabled, and finally initializes modules and registers the
 * APIs.
 */
package com.huawei.updatesdk;

import android.content.Context;

import com.huawei.updatesdk.service.apiregistry.ApiRegistry;
import com.huawei.updatesdk.service.config.SdkConfig;

/**
 * 对外接口类
 */
public final class UpdateSdk {
    
    /**
     * Initialize the UpdateSdk.
     * @param context the context
     */
    public static void initialize(Context context) {
        com.huawei.updatesdk.framework.base.app.AppContext.init(context);
        if (SdkConfig.isEnabled()) {
            // Inside this branch the value passed is always true.
            com.huawei.updatesdk.framework.module.feature.toggle.state.FeatureState.setEnabled(SdkConfig.isEnabled());
            com.huawei.updatesdk.support.common.SupportInitializer.init(context);
        }
        // Module setup and API registration run whether or not the config is enabled.
        com.huawei.updatesdk.framework.module.init.startup.ModuleInitializer.init(context);
        ApiRegistry.registerApis();
    }
}
