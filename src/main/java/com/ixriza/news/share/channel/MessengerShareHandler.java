/*
 * Shares the payload's link through the Messenger MessageDialog when the Messenger package is
 * installed. Each call creates a CallbackManager and keeps it in a public field, and ShareActivity
 * forwards results to it. The SDK callback maps only to onSuccess, onFailure and onCancel.
 * ShareActivity calls onShared itself for request code 64208.
 */
package com.ixriza.news.share.channel;

import android.app.Activity;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.share.analytics.ShareInfoConverter;
import com.ixriza.news.share.contract.ShareCallback;
import com.ixriza.share.R;

public final class MessengerShareHandler extends BaseShareHandler
{
    public static final class Holder
    {

        private static MessengerShareHandler instance = new MessengerShareHandler();


        public static MessengerShareHandler getInstance()
        {
            return instance;
        }

        Holder()
        {
        }
    }


    /**
     * ShareActivity checks this for null before it forwards a result.
     */
    public CallbackManager callbackManager;

    @Override
    protected final boolean doShare(Activity activity)
    {
        // Returns before the manager is replaced when there is no activity or payload.
        if(activity == null || content == null)
            return false;
        // Created before the install check, so paths that fail later still replace the previous
        // manager.
        callbackManager = CallbackManager.Factory.create();
        if(activity != null && !activity.isFinishing() && content != null) {

            if (AppUtils.isPackageInstalled(activity.getApplicationContext(), "com.facebook.orca"))
            {
                ShareInfoConverter shareinfoconverter = ShareInfoConverter.fromPayload(content);
                final ShareCallback sharecallback = content.callback;
                MessageDialog messagedialog = new MessageDialog(activity);
                messagedialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

                    @Override
                    public final void onSuccess(Sharer.Result result)
                    {
                        if(sharecallback != null)
                            sharecallback.onSuccess();
                    }

                    @Override
                    public final void onError(FacebookException facebookexception)
                    {
                        if(sharecallback != null)
                            sharecallback.onFailure();
                    }

                    @Override
                    public final void onCancel()
                    {
                        if(sharecallback != null)
                            sharecallback.onCancel();
                    }
                });
                // A null converter, or a dialog that cannot show link content, returns false
                // without a toast.
                if(shareinfoconverter != null)
                {
                    ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                    // An empty link leaves the content URL unset; the dialog is still shown.
                    if(!TextCheckUtils.isEmpty(shareinfoconverter.imageUrl))
                        builder.setContentUrl(Uri.parse(shareinfoconverter.imageUrl));
                    if(MessageDialog.canShow(ShareLinkContent.class))
                    {
                        messagedialog.show(builder.build());
                        return true;
                    }
                }
            } else
            {
                // The not-installed toast substitutes "Messenger" for ${1}.
                ToastHelper.showStatus(false, ApplicationHolder.application.getString(R.string.news_share_not_install_message).replace("${1}", "Messenger"));
                return false;
            }
        }

        return false;
    }

    private MessengerShareHandler()
    {
    }

}
