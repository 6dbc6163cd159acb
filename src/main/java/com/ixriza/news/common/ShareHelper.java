/*
 * Shares a ShareInfo to a chosen channel. show looks up the platform for that channel, turns the
 * info into ShareContent through createShareContent, and dispatches it with a callback. That
 * callback forwards confirm or cancel to the caller's listener, or shows a success or failure
 * toast when there is no listener. createShareContent copies the title and content and, when the
 * activity config has a share URL, appends the invite code, the enabled flag and an optional count
 * as query parameters.
 */
package com.ixriza.news.common;

import android.app.Activity;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.answer.api.model.ActivityConfig;
import com.ixriza.news.answer.api.service.config.AppConfigHolder;
import com.ixriza.news.answer.api.share.ShareHandler;
import com.ixriza.news.answer.api.share.ShareListener;
import com.ixriza.news.answer.business.share.ShareInfo;
import com.ixriza.news.base.common.ShareChannel;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.share.ShareReportParams;
import com.ixriza.news.share.contract.ShareCallback;
import com.ixriza.news.share.dispatch.ShareDispatcher;
import com.ixriza.news.share.dispatch.ShareEvent;
import com.ixriza.news.share.payload.ShareContent;
import com.ixriza.news.share.platform.PlatformRegistry;
import com.ixriza.news.share.platform.ShareItem;

public final class ShareHelper implements ShareHandler {

    @Override
    public final void show(Activity activity, ShareChannel channel, final ShareInfo shareInfo, final ShareListener listener) {
        // With no info or no channel, nothing is dispatched and the listener is never called.
        if (shareInfo == null || channel == null) {
            return;
        }
        ShareItem shareItem = PlatformRegistry.PlatformRegistryHolder.getInstance().getPlatform(channel);
        ShareContent shareContent = createShareContent(shareInfo);
        ShareReportParams reportParams = new ShareReportParams();
        // The share report carries a new, empty ShareEvent.
        reportParams.qaReportParams = new ShareEvent();
        ShareDispatcher.dispatchWithCallback(activity, shareItem, shareContent, reportParams, new ShareCallback() {
            @Override
            public final void onSuccess() {
                // Success maps to onConfirm. Failure and cancel both map to listener.onCancel, so
                // a listener cannot tell them apart.
                if (listener != null) {
                    listener.onConfirm();
                } else {
                    ToastHelper.showNotifyRes(R.drawable.share_success, R.string.news_share_success_message);
                }
            }

            @Override
            public final void onFailure() {
                if (listener != null) {
                    listener.onCancel();
                } else {
                    ToastHelper.showNotifyRes(R.drawable.share_fail, R.string.news_share_failure_message);
                }

            }

            @Override
            public final void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                } else {
                    ToastHelper.showNotifyRes(R.drawable.share_fail, R.string.news_share_failure_message);
                }

            }

            @Override
            public final void onShared() {
                // The toasts for onShared and onCopied appear whether or not a listener was given.
                ToastHelper.showNotifyRes(R.drawable.share_success, R.string.news_share_success_message);
            }

            @Override
            public final void onCopied(String url) {
                ToastHelper.showNotifyRes(R.drawable.share_success, R.string.news_copy_successfully_message);
            }
        });
    }

    /**
     * Returns null for null input. Otherwise it always returns content, with a URL only when a
     * share URL is configured.
     */
    static ShareContent createShareContent(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return null;
        }

        int count = shareInfo.count;
        boolean kickEnabled = shareInfo.enabled;
        String invitation = shareInfo.inviteCode;
        String headline = shareInfo.title;
        String content = shareInfo.content;

        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(headline);
        shareContent.setContent(content);

        // The share URL comes from the account API config through the global config accessor.
        ActivityConfig activityConfig = AppConfigHolder.ConfigAccessor.getInstance().commonParams.getAccountApi();
        if (activityConfig != null && !TextCheckUtils.isEmpty(activityConfig.getShareUrl())) {
            StringBuilder builder = new StringBuilder(activityConfig.getShareUrl());
            // Parameters are appended with "&". Example: base "base?id=1", invite "AB12", enabled
            // true, count 3 gives "base?id=1&a=AB12&b=2&m=3".
            builder.append("&a=").append(invitation);
            String b = shareInfo.enabled ? "2" : "1";
            builder.append("&b=").append(b);
            // A count of -1 leaves out m, and m is added only when enabled is true.
            if (count != -1 && kickEnabled) {
                builder.append("&m=").append(count);
            }
            String url = builder.toString();
            shareContent.setUrl(url);
        }
        return shareContent;

    }

}
