/*
 * Shares the content to WhatsApp by sending a plain-text intent aimed at its package, with the
 * title and link on separate lines. On success the content's callback gets onSuccess and then
 * onShared. A missing app shows a not-installed toast, and other errors call onFailure.
 */
package com.ixriza.news.share.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.share.contract.ShareCallback;
import com.ixriza.share.R;

/**
 * Class that handles sharing to WhatsApp.
 *
 */
public final class WhatsAppShare extends BaseShareHandler {

    @Override
    protected final boolean doShare(final Activity activity) {
        if (content == null) {
            return false;
        }
        ShareCallback callback = content.callback;
        try {
            // Example: a title News and a link L give the text News, a newline, then L.
            String text = content.title + "\n" + content.imageUrl;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            sendIntent.setType("text/plain");
            // Targeting the package makes a missing WhatsApp raise ActivityNotFoundException
            // instead of showing a chooser.
            sendIntent.setPackage("com.whatsapp");
            activity.startActivity(sendIntent);
            // onSuccess fires once the intent is launched, not when the message is actually sent.
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing app gets only the toast; the callback is not told of the failure.
            if (e instanceof ActivityNotFoundException) {
                // The ${1} placeholder in the message is replaced by the app name.
                String notInstallhintString = ApplicationHolder.application.getString(R.string
                        .news_share_not_install_message)
                        .replace("${1}", "WhatsApp");
                ToastHelper.showStatus(false, notInstallhintString);
                return false;
            } else if (callback != null) {
                callback.onFailure();

            }
            return false;
        }

        if (callback != null) {
            callback.onShared();
        }

        return true;
    }

    // Static class implementation of Singleton pattern.
    /**
     * Get instance of the whatsApp share Manager.
     *
     */
    public final static class InstanceHolder {
        /**
         * Created once, on first getInstance; the private constructor prevents other instances.
         */
        private final static WhatsAppShare instance = new WhatsAppShare();

        static public WhatsAppShare getInstance() {
            return instance;
        }
    }

    private WhatsAppShare() {
    }

}
