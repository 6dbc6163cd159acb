/*
 * Sends the title and link as plain text directly to the LINE app, addressed by package name.
 */
package com.ixriza.news.share.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.ixriza.bussiness.framework.core.activity.ApplicationHolder;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.share.R;

public final class LineShareHandler extends BaseShareHandler
{
    public static final class Holder
    {

        private static LineShareHandler instance = new LineShareHandler();


        public static LineShareHandler getInstance()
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
        // A missing payload returns false before any callback runs.
        if(content == null)
            return false;
        com.ixriza.news.share.contract.ShareCallback sharecallback = content.callback;
        try
        {
            // Same layout as the chooser channel: title, a newline, then imageUrl.
            String s = (new StringBuilder()).append(content.title).append("\n").append(content.imageUrl).toString();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", s);
            intent.setType("text/plain");
            // Setting the package makes startActivity throw ActivityNotFoundException when LINE is
            // not installed.
            intent.setPackage("jp.naver.line.android");
            activity.startActivity(intent);
            if(sharecallback != null)
                sharecallback.onSuccess();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // Not installed: a toast naming "Line", a false result, and no callbacks.
            if(exception instanceof ActivityNotFoundException)
            {
                ToastHelper.showStatus(false, ApplicationHolder.application.getString(R.string.news_share_not_install_message).replace("${1}", "Line"));
                return false;
            } else
            {
                // For any other exception, onFailure fires and control then continues to onShared
                // and a true result below.
                if(sharecallback != null)
                    sharecallback.onFailure();
            }
        }
        if(sharecallback != null)
            sharecallback.onShared();
        return true;
    }

    private LineShareHandler()
    {
    }

}
