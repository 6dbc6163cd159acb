/*
 * Invite and share dialog. The constructor fills the given ShareInfo's title from the app config
 * and its content from a string resource. onCreate shows the invite code, and each click handler
 * either copies that code to the clipboard or passes the ShareInfo and listener to ShareManager
 * for one channel, then dismisses. The context must be an Activity because ShareManager needs it
 * for every share channel.
 */
package com.ixriza.news.answer.widget.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.api.service.config.AppConfigHolder;
import com.ixriza.news.answer.api.share.ShareListener;
import com.ixriza.news.answer.api.share.ShareManager;
import com.ixriza.news.answer.business.share.ShareInfo;
import com.ixriza.news.base.component.dialog.BaseDialog;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.common.ShareChannel;

public class QAShareDialog extends BaseDialog {

    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    private Activity activity;
    private ShareInfo shareInfo;
    private ShareListener shareListener;

    public QAShareDialog(Context context, ShareInfo shareInfo, ShareListener listener) {
        super(context);
        // The cast throws ClassCastException when a non-Activity context is passed.
        activity = (Activity) context;
        this.shareInfo = shareInfo;

        shareListener = listener;

        // The caller's ShareInfo is changed in place, so its title and content are overwritten for
        // any other user of that object.
        if (shareInfo != null && activity != null) {
            shareInfo.title = AppConfigHolder.ConfigAccessor.getInstance().commonParams.getAccountApi().getShareTitle();
            shareInfo.content = activity.getString(R.string.answer_invite_info);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qa_share_dialog);
        ButterKnife.bind(this);
        // With no invite code, tvInviteCode keeps whatever text the layout gives it, and the copy
        // button then copies that text.
        if (shareInfo == null || TextCheckUtils.isEmpty(shareInfo.inviteCode)) {
            //必须要邀请码
            return;
        }
        tvInviteCode.setText(shareInfo.inviteCode);
    }

    @OnClick
    void setTvCopyInviteCode() {
        Context context = getContext();
        // trim drops surrounding whitespace so only the code itself goes to the clipboard.
        String codeTxt = tvInviteCode.getText().toString().trim();

        if (context != null && codeTxt != null) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData messageData = ClipData.newPlainText("text", codeTxt);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(messageData);
            }
            // The success toast depends only on having a context, not on the clipboard service
            // being available.
            ToastHelper.showStatusRes(true,R.string.news_copy_successfully_message);
        }
        // No ShareManager call happens on this path, so the dialog reports onDismiss to the share
        // listener itself.
        if (null != shareListener) {
            shareListener.onDismiss();
        }
        dismiss();
    }

    @OnClick
    void setTvShareWhatsapp() {
        // ShareManager receives the caller's listener so the share result reaches it; the dialog
        // closes at once without waiting for that result.
        ShareManager.Holder.getInstance().show(activity, ShareChannel.WHATSAPP, shareInfo, shareListener);
        dismiss();
    }

    @OnClick
    void setTvShareFacebook() {
        ShareManager.Holder.getInstance().show(activity, ShareChannel.FACEBOOK, shareInfo, shareListener);
        dismiss();
    }

    @OnClick
    void setTvShareTwitter() {
        ShareManager.Holder.getInstance().show(activity, ShareChannel.TWITTER, shareInfo, shareListener);
        dismiss();
    }

    @OnClick
    void setTvShareCopyLink() {
        ShareManager.Holder.getInstance().show(activity, ShareChannel.COPYLINK, shareInfo, shareListener);
        dismiss();
    }

    @OnClick
    void setTvShareCancel() {
        // Cancel only dismisses; unlike the copy path it does not call the listener.
        dismiss();
    }
}
