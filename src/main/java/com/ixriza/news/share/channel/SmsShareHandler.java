/*
 * Opens an SMS composer prefilled with the title, a space and the link, and falls back to the
 * default messaging app when that fails.
 */
package com.ixriza.news.share.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.share.R;

public final class SmsShareHandler extends BaseShareHandler
{
    public static final class Holder
    {

        private static SmsShareHandler instance = new SmsShareHandler();


        public static SmsShareHandler getInstance()
        {
            return instance;
        }

        Holder()
        {
        }
    }


    @Override
    protected final boolean doShare(Activity activity)
    {
        // A missing payload returns false before any callback.
        if(content == null)
            return false;
        com.ixriza.news.share.contract.ShareCallback sharecallback = content.callback;
        // For example, title "A" and imageUrl "u" give "A u".
        String s = (new StringBuilder()).append(content.title).append(" ").append(content.imageUrl).toString();
        try
        {
            // onShared fires before the composer is launched, so it is reported even when the
            // launch fails.
            if(sharecallback != null)
                sharecallback.onShared();
            Intent intent = new Intent("android.intent.action.SENDTO");
            // "smsto:" carries no number, so the user picks the recipient.
            intent.setData(Uri.parse("smsto:"));
            intent.putExtra("sms_body", s);
            activity.startActivity(intent);
            if(sharecallback != null)
                sharecallback.onSuccess();
        }
        catch(Exception exception)
        {
            // onFailure is sent before the fallback is tried, whether or not the fallback works.
            exception.printStackTrace();
            if(sharecallback != null)
                sharecallback.onFailure();
            // Fall back to the default messaging app
            try
            {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.putExtra("android.intent.extra.TEXT", s);
                // The fallback passes the text as EXTRA_TEXT, not as sms_body.
                intent.addCategory("android.intent.category.APP_MESSAGING");
                activity.startActivity(intent);
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
                // The toast appears only when both launches fail.
                ToastHelper.showStatusRes(false, R.string.news_can_not_open_message_app_message);
            }
        }
        // True is returned whenever the payload was present, even if both launches failed.
        return true;
    }

    private SmsShareHandler()
    {
    }

}
