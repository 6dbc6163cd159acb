// Stand-in for the Mobvista MSDK's MobVistaSDKFactory (vendor repository only): only the members this app calls; no ad is ever filled.
package com.mobvista.msdk.out;

import com.mobvista.msdk.MobVistaSDK;

public final class MobVistaSDKFactory {

    private static MobVistaSDK sdk;

    public static synchronized MobVistaSDK getMobVistaSDK() {
        if (sdk == null) {
            sdk = new MobVistaSDK();
        }
        return sdk;
    }

    private MobVistaSDKFactory() {
    }
}
