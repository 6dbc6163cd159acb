/*
 * Shares the title and link as plain text through the system chooser; Holder keeps the single
 * instance.
 */
package com.ixriza.news.share.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.share.R;

public final class ChooserShareHandler extends BaseShareHandler
{
    public static final class Holder
    {

        private static final ChooserShareHandler instance = new ChooserShareHandler();


        public static ChooserShareHandler getInstance()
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
        com.ixriza.news.share.contract.ShareCallback sharecallback = content.callback;
        try
        {
            // The shared text is the title, a newline, then imageUrl. For example, title "A" and
            // imageUrl "u" give "A\nu".
            String s = content.title + "\n" + content.imageUrl;
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", s);
            activity.startActivity(Intent.createChooser(intent, "Share"));
            // onSuccess fires as soon as the chooser starts, before the user picks a target.
            if(sharecallback != null)
                sharecallback.onSuccess();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // When no activity can take the intent, the toast names "SnapChat" in place of ${1}
            // and no failure callback is sent; other exceptions call onFailure instead.
            if(exception instanceof ActivityNotFoundException)
            {
                ToastHelper.showStatus(false, ApplicationHolder.application.getString(R.string.news_share_not_install_message).replace("${1}", "SnapChat"));
                return false;
            }
            if(sharecallback != null)
                sharecallback.onFailure();
            return false;
        }
        // onShared is reached only when startActivity did not throw.
        if(sharecallback != null)
            sharecallback.onShared();
        return true;
    }

    private ChooserShareHandler()
    {
    }

}
