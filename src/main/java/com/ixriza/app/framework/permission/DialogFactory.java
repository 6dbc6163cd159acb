/*
 * Creates the custom rationale dialog that PermissionManager shows in place of its default alert.
 */
package com.ixriza.app.framework.permission;

import android.app.Activity;

/**
 * 权限弹窗 Dialog 生成工厂类
 */

public interface DialogFactory {
    PermissionDialog createDialog(Activity activity, PermissionConfig config);
}
