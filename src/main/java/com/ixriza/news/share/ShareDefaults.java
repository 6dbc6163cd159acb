/*
 * Holds a one-shot static callback that ShareActivity takes and clears, and looks up the MORE
 * platform entry in the registry.
 */
package com.ixriza.news.share;

import com.ixriza.news.base.common.ShareChannel;
import com.ixriza.news.share.platform.PlatformRegistry;

public final class ShareDefaults
{
    public static com.ixriza.news.share.contract.ShareCallback pendingCallback;

    public static com.ixriza.news.share.platform.ShareItem getMorePlatform()
    {
        return PlatformRegistry.PlatformRegistryHolder.getInstance().getPlatform(ShareChannel.MORE);
    }
}
