/*
 * Contract every share channel implements: share returns whether sharing was started.
 */
package com.ixriza.news.share.channel;

import android.app.Activity;

import com.ixriza.news.share.payload.SharePayload;

public interface ShareHandler
{
    public boolean share(final Activity context, SharePayload shareContent);
}
