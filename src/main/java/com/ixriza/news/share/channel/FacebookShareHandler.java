/*
 * Shares the payload's link through the Facebook SDK ShareDialog in web mode. doShare creates a
 * new CallbackManager and keeps it in a public field, and ShareActivity.onActivityResult forwards
 * results to it. SDK outcomes become onSuccess plus onShared, onCancel or onFailure on the
 * payload's callback. When the activity or payload cannot be used, the current ShareActivity is
 * finished and false is returned.
 */
package com.ixriza.news.share.channel;

import android.app.Activity;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ixriza.bussiness.framework.core.activity.ActivityTracker;
import com.ixriza.news.share.ShareActivity;
import com.ixriza.news.share.analytics.ShareInfoConverter;
import com.ixriza.news.share.contract.ShareCallback;

public final class FacebookShareHandler extends BaseShareHandler
{
    public static final class Holder
    {

        private static final FacebookShareHandler instance = new FacebookShareHandler();

        public static FacebookShareHandler getInstance()
        {
            return instance;
        }

        Holder()
        {
        }
    }


    /**
     * Null until the first doShare, and replaced on each call after that.
     */
    public CallbackManager callbackManager;

    /**
     * Finishes only when the activity ActivityTracker reports is a ShareActivity, so other screens
     * are left alone.
     */
    private static void finishShareActivity() {
        Activity activity = ActivityTracker.InstanceHolder.getInstance().getActivity();
        if (activity instanceof ShareActivity) {
            activity.finish();
        }
    }

    @Override
    protected final boolean doShare(final Activity activity)
    {
        if(activity == null || activity.isFinishing() || content == null)
        {
            finishShareActivity();
            return false;
        }

        if(activity != null && !activity.isFinishing() && content != null)
        {
            ShareInfoConverter shareinfoconverter = ShareInfoConverter.fromPayload(content);
            if(shareinfoconverter != null)
            {
                // The link comes from the converter's imageUrl field.
                ShareLinkContent sharelinkcontent = (new ShareLinkContent.Builder()).setContentUrl(Uri.parse(shareinfoconverter.imageUrl)).build();
                // A new manager per share ties incoming results to this dialog's registered
                // callback.
                callbackManager = CallbackManager.Factory.create();
                ShareDialog dialog = new ShareDialog(activity);
                // Captured now so that the SDK callbacks use this share's callback even if content
                // is replaced later.
                final ShareCallback callback = content.callback;
                dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

                    @Override
                    public final void onCancel()
                    {
                        if(callback != null)
                            callback.onCancel();
                    }

                    @Override
                    public final void onError(FacebookException facebookexception)
                    {
                        if(callback != null)
                            callback.onFailure();
                    }

                    @Override
                    public final void onSuccess(Sharer.Result result)
                    {
                        if(callback != null)
                        {
                            callback.onSuccess();
                            callback.onShared();
                        }
                    }
                });
                // If link content cannot be shown, false is returned and ShareActivity finishes
                // itself.
                if(ShareDialog.canShow(ShareLinkContent.class))
                {
                    dialog.show(sharelinkcontent, ShareDialog.Mode.WEB);
                    return true;
                }
            }
        } else
        {
            finishShareActivity();
        }
        return false;
    }

    private FacebookShareHandler()
    {
    }

}
