/*
 * Receives the outcome of a PermissionManager request round: granted or denied.
 */
package com.ixriza.app.framework.permission;

/**
 * 权限授权回调接口
 */

public interface PermissionCallback {

    void onGranted();

    void onDenied();

}
