/*
 * Shows an update dialog from cached version info on the current foreground activity, at most once
 * for each time updatePending is set. When the version type is "milestone", the update is treated
 * as forced and the dialog cannot be dismissed. The dialog is never shown over SplashActivity.
 */
package com.ixriza.news.config;

import android.app.Activity;
import android.view.View;

import com.ixriza.bussiness.framework.core.activity.ActivityTracker;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.config.model.appcenter.VersionInfo;
import com.ixriza.news.main.splash.SplashActivity;

public final class UpdatePrompter {

    public static final class Holder {
        private static final UpdatePrompter INSTANCE = new UpdatePrompter();

        public static UpdatePrompter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Must be set true from outside before a call can show anything. It is cleared after each show
     * attempt.
     */
    boolean updatePending;

    private UpdatePrompter() {
    }

    public void showUpdateDialog(final VersionInfo versionInfo) {
        Activity resumeActivity = ActivityTracker.InstanceHolder.getInstance().getActivity();
        // On this early return updatePending is left unchanged, so a later call from a valid
        // activity can still show the dialog.
        if (resumeActivity == null || resumeActivity.isFinishing() || resumeActivity instanceof SplashActivity) {
            return;
        }

        // 如果不能从配置中心获取升级信息或没有未更新提示，则不再更新
        if(versionInfo == null || !updatePending) {
            return;
        }

        // A forced update disables outside-touch cancel, back-key cancel and the params cancelable
        // flag together.
        boolean forceUpdate = TextCheckUtils.equalsNullSafe(versionInfo.getLastVerType(), "milestone");

        ConfigConfirmDialog.Builder builder = new ConfigConfirmDialog.Builder(resumeActivity)
                .setIcon(R.drawable.config_update_icon)
                .setTitle(versionInfo.getUpdateTitle())
                .setMessage(versionInfo.getUpdateMessage());
        builder.params.outsideCancelable = !forceUpdate;
        builder = builder.setPositiveButton(R.string.news_update_the_app_button, new ConfigConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onClick(View dialogView) {
                        if(versionInfo != null) {
                            // The URL is trimmed before opening. The activity is looked up again
                            // at click time, not reused from when the dialog was built.
                            AppUtils.openUri(ActivityTracker.InstanceHolder.getInstance().getActivity(), versionInfo.getUpdateUrl().trim());
                        }
                    }
                });

        if(forceUpdate) {
            builder.params.cancelable = false;
        }

        ConfigConfirmDialog dialog = builder.create();
        dialog.setCancelable(!forceUpdate);
        dialog.setCanceledOnTouchOutside(false);
        // If show() throws, the exception is printed and swallowed. updatePending is still cleared
        // afterwards.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updatePending = false;
    }
}
