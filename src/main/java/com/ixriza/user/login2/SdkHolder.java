/*
 * Wraps one public AppSettings reference, set through its public constructor.
 */
package com.ixriza.user.login2;

import com.ixriza.user.sdk.AppSettings;

public final class SdkHolder<T> {

    private SdkHolder() {

    }

    public SdkHolder(AppSettings settings) {
        this.settings = settings;
    }

    public AppSettings settings;

}
