/*
 * Provides the one SharePlatform instance that links sharing to the rest of the app. It shows the
 * share dialog and routes the picked platform to ShareDispatcher. It posts EventBus events and
 * sends a server share report. It records analytics events keyed by the contentId and contentType
 * that ShareEventInfo supplies. The instance holds no state, and getCallbacks returns it.
 */
package com.ixriza.news.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.app.framework.http.SimpleCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.base.api.stats.ReportingActivity;
import com.ixriza.news.base.component.event.EventPayload;
import com.ixriza.news.base.event.StateEvent;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.news.content.share.ShareDialog;
import com.ixriza.news.share.contract.SharePlatform;
import com.ixriza.news.share.dispatch.ShareDispatcher;
import com.ixriza.news.share.dispatch.ShareEventInfo;
import com.ixriza.news.share.payload.ShareContent;
import com.ixriza.news.share.platform.PlatformRegistry;
import com.ixriza.news.share.platform.ShareItem;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class ShareCallbacks
{

    /**
     * A shared anonymous implementation; each method reads only its arguments and app-wide
     * singletons.
     */
    private static final SharePlatform callbacks = new SharePlatform() {

        @Override
        public final void launch(Activity activity)
        {
            // Only a MainActivity host gets the StateEvent with isFollowed set; any other activity
            // gets nothing.
            if(activity instanceof MainActivity)
            {
                StateEvent stateevent = new StateEvent();
                stateevent.isFollowed = true;
                EventBus.getDefault().post(stateevent);
            }
        }

        @Override
        public final void launchWithEvent(Activity activity, ShareEventInfo shareeventinfo)
        {
            // The server report is sent only when event info exists, but the success event below
            // is posted even when it is null, with a null payload.
            if(shareeventinfo != null)
            {
                String s = shareeventinfo.getContentId();
                String s1 = shareeventinfo.getContentType();
                Map map = new ArrayMap<>();
                map.put("contentId", s);
                map.put("contentType", s1);
                RequestBuilder request = NewsApiRequest.create(String.class);
                request.path = "content/reportShare";
                request.params = map;
                // The activity must be a ReportingActivity or this cast throws ClassCastException.
                request.lifecycle = (ReportingActivity)activity;
                // Posted with no callback, so the server's reply is ignored.
                request.post((SimpleCallback)null);
            }
            EventPayload eventpayload = new EventPayload("event_share_success", shareeventinfo);
            EventBus.getDefault().post(eventpayload);
        }

        @Override
        public final void reportEventTo(ShareEventInfo shareeventinfo, ShareItem shareitem)
        {
            // Nothing is reported unless both arguments are present; a missing platform is sent as
            // type "-1".
            if(shareitem != null && shareeventinfo != null)
            {
                String s = shareeventinfo.getContentId();
                String s1 = shareeventinfo.getContentType();
                String s2 = shareeventinfo.getClickSource();
                String s3;
                if(shareitem.platform != null)
                    s3 = shareitem.platform.value;
                else
                    s3 = "-1";
                Map<String, Object> map = new ArrayMap<>();
                map.put("contentId", s);
                map.put("contentType", s1);
                map.put("type", s3);
                map.put("clickSource", s2);
                ReportSession.AnalyticsManager.getInstance().reportEvent("shareTypeClick", map, false);
                return;
            }
        }

        @Override
        public final void launchWithContent(final Activity activity, final ShareContent content, final ShareEventInfo eventInfo)
        {
            // A null or finishing activity gets no dialog and no popup-display event.
            if(activity != null && !activity.isFinishing())
            {
                // The click source is set before the dialog opens so that later reports for this
                // share carry "sharePopup".
                if(eventInfo != null)
                    eventInfo.setClickSource("sharePopup");
                ShareDialog dialog = new ShareDialog(activity, PlatformRegistry.PlatformRegistryHolder.getInstance().platforms);
                dialog.shareListener = new ShareDialog.OnShareListener() {

                    @Override
                    public final void onShareSelected(ShareItem shareitem)
                    {
                        // The chosen platform is sent to the dispatcher with the same content and
                        // event info that opened the dialog.
                        ShareDispatcher.dispatchTo(activity, shareitem, content, eventInfo);
                    }
                };
                dialog.show();
                // The popup-display event is sent only after show and only when event info exists.
                if(eventInfo != null)
                {
                    String s = eventInfo.getContentId();
                    String s1 = eventInfo.getContentType();
                    ArrayMap<String, Object> arraymap1 = new ArrayMap<>();
                    arraymap1.put("contentId", s);
                    arraymap1.put("contentType", s1);
                    ReportSession.AnalyticsManager.getInstance().reportEvent("contentSharePopupDisplay", arraymap1, false);
                }
                return;
            }
        }

        @Override
        public final void reportEvent(ShareEventInfo shareeventinfo)
        {
            if(shareeventinfo != null)
            {
                String s = shareeventinfo.getContentId();
                String s1 = shareeventinfo.getContentType();
                ArrayMap<String, Object> arraymap = new ArrayMap<>();
                arraymap.put("contentId", s);
                arraymap.put("contentType", s1);
                ReportSession.AnalyticsManager.getInstance().reportEvent("contentCopyLink", arraymap, false);
            }
        }

        @Override
        public final void recordShare(final ShareEventInfo shareeventinfo, ShareItem shareitem)
        {
            // shareitem and its platform must be non-null here; the platform's value string
            // becomes the reported type.
            final String type = shareitem.platform.value;
            boolean flag = false;
            // These channels are reported at once, the others after a short delay
            switch (shareitem.platform)
            {
            case LINE:
            case SMS:
            case WHATSAPP:
                flag = true;
                break;

            default:
                break;
            }
            if(flag)
            {
                ShareReporter.reportShareFinished(shareeventinfo, type);
                return;
            }
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {

                @Override
                public final void run()
                {
                    ShareReporter.reportShareFinished(shareeventinfo, type);
                }
            }, 1500L);
        }

    };


    /**
     * Always returns the same instance.
     */
    public static SharePlatform getCallbacks()
    {
        return callbacks;
    }
}
