/*
 * Sends the contentShareFinished analytics event with the content id, the content type and the
 * platform value string; a null event info sends nothing.
 */
package com.ixriza.news.share;

import android.support.v4.util.ArrayMap;

import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.share.dispatch.ShareEventInfo;

public final class ShareReporter
{
    /**
     * Package-private; ShareCallbacks.recordShare calls it either at once or after its delay.
     */
    static void reportShareFinished(ShareEventInfo shareeventinfo, String s)
    {
        if(shareeventinfo != null)
        {
            String s1 = shareeventinfo.getContentId();
            String s2 = shareeventinfo.getContentType();
            ArrayMap<String, Object> arraymap = new ArrayMap<>();
            arraymap.put("contentId", s1);
            arraymap.put("contentType", s2);
            arraymap.put("type", s);
            ReportSession.AnalyticsManager.getInstance().reportEvent("contentShareFinished", arraymap, false);
            return;
        }
    }
}
