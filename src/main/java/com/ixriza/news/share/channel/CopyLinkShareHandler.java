/*
 * Copy-link channel: passes the payload's imageUrl to the callback's onCopied and reports success.
 */
package com.ixriza.news.share.channel;

import android.app.Activity;

public final class CopyLinkShareHandler extends BaseShareHandler
{
    public static final class Holder
    {

        private static final CopyLinkShareHandler instance = new CopyLinkShareHandler();


        public static CopyLinkShareHandler getInstance()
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
        // The callback must be non-null; otherwise the exception is caught in
        // BaseShareHandler.share, which toasts and returns false.
        content.callback.onCopied(content.imageUrl);
        return true;
    }

    private CopyLinkShareHandler()
    {
    }

}
