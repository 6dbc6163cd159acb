// Stand-in for the Huawei update SDK's SdkConfig (not served by Maven): only the members this app calls. The stand-in has no
// store connection, so its optional support parts stay off.
package com.huawei.updatesdk.service.config;

public final class SdkConfig {
    public static boolean isEnabled() {
        return false;
    }
}
