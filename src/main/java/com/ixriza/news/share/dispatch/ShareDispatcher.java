/*
 * Static entry point that routes a share request either to the platform hooks or to ShareActivity.
 * dispatchWithCallback wraps the caller's callback so results show default toasts when the caller
 * gives none. It then reports the share event, sends the "more" item to dispatch and every other
 * item to ShareActivity. The static platform field is shared state; while it is null, reporting
 * and platform launches are skipped, but ShareActivity still starts.
 */
package com.ixriza.news.share.dispatch;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.share.ShareActivity;
import com.ixriza.news.share.ShareDefaults;
import com.ixriza.news.share.contract.ShareCallback;
import com.ixriza.news.share.contract.SharePlatform;
import com.ixriza.news.share.payload.ShareContent;
import com.ixriza.news.share.platform.ShareItem;
import com.ixriza.share.R;

public final class ShareDispatcher {

    /**
     * Set by outside code; every method here checks it for null before use.
     */
    public static SharePlatform platform;

    /**
     * 根据content不同的内容区分启动分享
     */
    public static void dispatch(Activity activity, ShareContent content, ShareEventInfo dynamicParams) {
        if (platform != null) {
            platform.launchWithContent(activity, content, dynamicParams);
        }
    }

    /**
     * 发起某个指定渠道的分享
     */
    public static void dispatchTo(Activity activity, ShareItem platformItem, ShareContent content, ShareEventInfo
            dynamicParams) {
        // Passing no client callback means outcomes are shown as toasts.
        dispatchWithCallback(activity, platformItem, content, dynamicParams, null);
    }

    /**
     * handle share
     *
     * @param activity       current activity
     * @param platformItem   platform Item
     * @param content        share content
     * @param dynamicParams  shareEventInfo
     * @param callbackClient callbackClient
     */
    public static void dispatchWithCallback(final Activity activity, final ShareItem platformItem, final
    ShareContent content, final ShareEventInfo dynamicParams, final ShareCallback callbackClient) {
        // A missing channel, content or event info ends the call silently, with nothing reported.
        if (platformItem == null || content == null || dynamicParams == null) {
            return;
        }
        // Each call builds a new wrapper that captures the activity and arguments; its onCancel
        // does nothing.
        final ShareCallback callback = new ShareCallback() {
            @Override
            public void onSuccess() {
                if (callbackClient == null) {
                    ToastHelper.showStatusRes(true, R.string.news_share_success_message);
                } else {
                    callbackClient.onSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (callbackClient == null) {
                    ToastHelper.showStatusRes(false, R.string.news_share_failure_message);
                } else {
                    callbackClient.onFailure();
                }
            }

            // Records the share against the chosen channel once the channel reports that sharing
            // started.
            @Override
            public void onShared() {
                if (platform != null) {
                    platform.recordShare(dynamicParams, platformItem);
                }
            }

            @Override
            public void onCopied(String metaData) {
                // The link is copied only when both context and link are present, and a
                // copy-success toast follows.
                Context context = activity.getApplicationContext();
                if (context != null && metaData != null) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context
                            .CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", metaData);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                    // 提示"复制成功"
                    ToastHelper.showStatusRes(true, com.ixriza.news.base.R.string.news_copy_successfully_message);
                }
                // 复制链接触发埋点上传数据
                if (platform != null) {
                    // Copying is reported as an event even when no link was copied.
                    platform.reportEvent(dynamicParams);
                }
                // With no client callback, a success toast from this module's strings is shown;
                // otherwise the link is handed to the client.
                if (callbackClient == null) {
                    ToastHelper.showStatusRes(true, R.string.news_copy_successfully_message);
                } else {
                    callbackClient.onCopied(metaData);
                }
            }

            @Override
            public void onCancel() {

            }
        };
        // The event for the chosen channel is reported before either branch runs.
        if (platform != null) {
            platform.reportEventTo(dynamicParams, platformItem);
        }
        // This is a reference comparison, so only the exact more-platform instance goes to
        // launchWithContent; in that branch the wrapper callback is never stored or used.
        if (platformItem == ShareDefaults.getMorePlatform()) {
            ShareDispatcher.dispatch(activity, content, dynamicParams);
        } else {
            if (platform != null) {
                platform.launch(activity);
            }

            // The wrapper is kept in a static slot on ShareDefaults, replacing any earlier one,
            // before ShareActivity is started.
            ShareDefaults.pendingCallback = callback;
            if (content == null) {
                ToastHelper.showStatusRes(false, R.string.news_server_error_message);
            } else {
                Intent intent = new Intent(ApplicationHolder.application, ShareActivity.class);
                // Android requires a new-task flag when starting an activity from the application
                // context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // ShareActivity receives the content and the channel under these two keys.
                intent.putExtra("shareInfo", content);
                intent.putExtra("sharePlatformInfo", platformItem);

                ApplicationHolder.application.startActivity(intent);
            }
            if (platform != null) {
                // The event-launch hook runs after the share screen has been requested.
                platform.launchWithEvent(activity, dynamicParams);
            }
        }
    }
}
