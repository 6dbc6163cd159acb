/*
 * Registers the response classes in ResponseRegistry for two method strings, so a reply to either
 * method is tied to FrontResponse or DiffUpgradeResponse.
 */
package com.huawei.updatesdk.service.apiregistry;

import com.huawei.updatesdk.base.store.front.FrontResponse;
import com.huawei.updatesdk.core.framework.store.ResponseRegistry;
import com.huawei.updatesdk.service.diffupgrade.DiffUpgradeResponse;

public class ApiRegistry {
    public static final String DEFAULT_NAME = "a";
    public static void registerApis() {
        ResponseRegistry.register("client.front2", FrontResponse.class);
        ResponseRegistry.register("client.diffUpgrade2", DiffUpgradeResponse.class);
    }
}
