/*
 * Template for the share channels. share stores the payload in the content field and then calls
 * the subclass's doShare, which reads that field. Any exception from doShare is turned into a
 * failure callback, an error toast and a false result.
 */
package com.ixriza.news.share.channel;

import android.app.Activity;

import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.share.payload.SharePayload;
import com.ixriza.share.R;

import java.net.MalformedURLException;

public abstract class BaseShareHandler
        implements ShareHandler
{
    /**
     * Holds the last payload passed to share and keeps it after the call; ShareActivity reads it
     * from the Twitter and Messenger handlers when a result arrives.
     */
    public SharePayload content;

    protected abstract boolean doShare(Activity activity) throws MalformedURLException;

    public BaseShareHandler()
    {
    }

    @Override
    public final boolean share(Activity activity, SharePayload sharecontent)
    {
        boolean flag;
        try
        {
            content = sharecontent;
            flag = doShare(activity);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // The failure callback is optional; the toast and the false result happen either way.
            if (sharecontent.callback != null)
                sharecontent.callback.onFailure();
            ToastHelper.showStatusRes(false, R.string.news_server_error_message);
            return false;
        }
        return flag;
    }
}
