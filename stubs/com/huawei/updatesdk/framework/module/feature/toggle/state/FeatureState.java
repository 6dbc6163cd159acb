// Stand-in for the Huawei update SDK's FeatureState (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.framework.module.feature.toggle.state;

public final class FeatureState {
    private static boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
