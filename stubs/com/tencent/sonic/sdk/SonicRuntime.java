// Stand-in for Tencent VasSonic's SonicRuntime (not served by Maven): only the members this app calls.
package com.tencent.sonic.sdk;

import android.content.Context;

/**
 * What the host gives the engine: its application context.
 */
public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
