/*
 * Dialog offering to share shareText through WhatsApp, with a countdown shown on the share button;
 * when the countdown finishes the dialog closes by itself. It is not cancelable, so it closes only
 * through the cancel button, the countdown or the share outcome. onCreateView creates the timer
 * and onViewCreated sizes the window and starts it. onDestroyView stops the timer and drops the
 * listener. A confirmed share shows a success toast and calls shareListener.
 */
package com.ixriza.news.answer.widget.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.news.answer.R;
import com.ixriza.news.answer.api.share.ShareListener;
import com.ixriza.news.answer.api.share.ShareManager;
import com.ixriza.news.base.common.ShareChannel;
import com.ixriza.news.answer.api.ui.callback.CountDownListener;
import com.ixriza.news.answer.api.ui.callback.CountDownTimer;
import com.ixriza.news.answer.business.share.ShareInfo;
import com.ixriza.news.answer.widget.view.ImageTextView;
import com.ixriza.news.base.component.toast.ToastHelper;

public class QAWhatsAppShareDialog extends DialogFragment {

    public interface ShareSuccessListener{
        void onShareSuccess();
    }

    /**
     * The caller sets these public fields before showing; shareText becomes the inviteCode of the
     * ShareInfo sent to WhatsApp.
     */
    public ShareSuccessListener shareListener;
    public String shareText;
    private CountDownTimer shareHelper;
    private String shareButtonText;

    @BindView(R.id.tv_whatsapp_share)
    ImageTextView mTip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.qa_error_to_share, container);
        ButterKnife.bind(this, view);
        // Created here so onViewCreated can start it and onDestroyView can stop it.
        shareHelper = new CountDownTimer();
        shareButtonText = getString(R.string.answer_share_whatsapp_button);
        // The back key and outside touches cannot close it, so the countdown or a button decides
        // when it goes away.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_error_bg));
        Resources resources = this.getResources();
        // 320 dp converted to pixels, e.g. 960 px at density 3.0.
        int widthDimension = Math.round(320 * resources.getDisplayMetrics().density);

        window.setLayout(widthDimension, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each countdown callback rebuilds the button label from the remaining seconds, and
        // onFinish closes the dialog without user action.
        shareHelper.start(10, new CountDownListener() {
            @Override
            public void onStart(int seconds) {
                String text = getString(R.string.qa_share_dialog_timer, shareButtonText, seconds);
                SpannableString spannableString = new SpannableString(text);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
                // The span starts right after shareButtonText.length() characters, so when the
                // formatted text begins with the button text only the part after it, the
                // countdown, is drawn at 14 dp. With a 5-character button text and a 12-character
                // result, characters 5 to 12 get the smaller size.
                spannableString.setSpan(sizeSpan, shareButtonText.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mTip.setText(spannableString);
            }

            @Override
            public void onTick(int seconds) {
                String text = getString(R.string.qa_share_dialog_timer, shareButtonText, seconds);
                SpannableString spannableString = new SpannableString(text);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
                spannableString.setSpan(sizeSpan, shareButtonText.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                mTip.setText(spannableString);

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {
                // dismissAllowingStateLoss avoids an exception if the countdown ends after the
                // host has saved its state.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shareHelper != null) {
            // Stopping the timer here keeps countdown callbacks from updating or dismissing a
            // dialog whose view is gone.
            shareHelper.stopCountDown();
        }
        shareListener = null;
    }

    @OnClick
    public void whatsAppShare() {
        if (getActivity() == null) {
            return;
        }

        // Only inviteCode is filled; the other ShareInfo fields stay at their defaults for this
        // share.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.inviteCode = shareText;
        ShareManager.Holder.getInstance();
        ShareManager.Holder.getInstance().show(getActivity(), ShareChannel.WHATSAPP, shareInfo, new ShareListener() {
            @Override
            public void onConfirm() {
                // On a confirmed share a success toast appears, the host is told, and then the
                // dialog closes.
                ToastHelper.showNotifyRes(R.drawable.qa_share_success, R.string.news_share_success_message);
                if (shareListener != null) {
                    shareListener.onShareSuccess();
                }
                dismiss();
            }

            @Override
            public void onCancel() {
                // A cancelled share shows a failure toast and closes without notifying the host.
                ToastHelper.showNotifyRes(R.drawable.qa_share_fail, R.string.news_share_failure_message);
                dismiss();
            }

            @Override
            public void onDismiss() {
                // A dismissed share sheet just closes the dialog with no toast.
                dismiss();
            }
        });

    }

    @OnClick
    public void cancelShare() {
        // The user's explicit exit; the host's listener is not called.
        dismiss();
    }



}
