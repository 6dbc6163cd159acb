/*
 * Global static reference to the Application, set and read by other code.
 */
package com.ixriza.bussiness.framework.core.activity;

import android.annotation.SuppressLint;
import android.app.Application;

@SuppressLint("StaticFieldLeak")
public final class ApplicationHolder {
    public static Application application;
}
