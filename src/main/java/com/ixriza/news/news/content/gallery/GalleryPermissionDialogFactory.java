/*
 * Builds the rationale dialog shown before the gallery asks for a storage permission. It copies
 * the config's rationale message and button label into a GalleryPermissionRequestReasonDialog with
 * a storage icon. Its cancel handler closes the dialog, shows a refusal toast and finishes the
 * calling activity, so declining the request also leaves the screen.
 */
package com.ixriza.news.news.content.gallery;

import android.app.Activity;
import android.view.View;

import com.ixriza.app.framework.permission.DialogFactory;
import com.ixriza.app.framework.permission.PermissionConfig;
import com.ixriza.app.framework.permission.PermissionDialog;
import com.ixriza.news.R;
import com.ixriza.news.base.component.toast.ToastHelper;

/**
 * 保存图片的文件读写权限，修改 windows 下面样式
 *
 * @see DialogFactory
 */

public final class GalleryPermissionDialogFactory implements DialogFactory {

    @Override
    public final PermissionDialog createDialog(final Activity activity, final PermissionConfig mConfig) {
        GalleryPermissionRequestReasonDialog.Builder mReasonDialogBuilder = new GalleryPermissionRequestReasonDialog.Builder(activity);
        mReasonDialogBuilder.params.confirmText = mConfig.rationaleButton;
        mReasonDialogBuilder.params.iconRes = R.drawable.permission_external_icon;
        mReasonDialogBuilder.params.message = mConfig.rationaleMessage;
        // The dialog is built straight from the builder's context and params, and the builder is
        // then given a reference to it.
        GalleryPermissionRequestReasonDialog mDialog = new GalleryPermissionRequestReasonDialog(mReasonDialogBuilder.context, mReasonDialogBuilder.params);
        final PermissionDialog permissionDialog = mDialog;
        mReasonDialogBuilder.dialog = mDialog;
        mDialog.cancelListener = new PermissionDialog.CancelListener() {
            @Override
            public final void onClick(View button) {
                permissionDialog.dismiss();
                ToastHelper.showStatusRes(false, R.string.news_permission_refused_tooltip);
                // If activity is null, only the dialog closes and the toast shows.
                if (activity != null) {
                    activity.finish();
                }
            }
        };
        return mDialog;
    }

}
