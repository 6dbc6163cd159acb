/*
 * Supplies the app-side callbacks for the push module through static getters. They are a display
 * listener, a click listener, a ready trigger, an app-state action, two listeners with no
 * overrides, and an EventHandler that sends push requests over HTTP. Display and click both report
 * push events. For in-app pushes they also send analytics with a content id and type taken from
 * the message's deeplink. A click routes the deeplink through DeeplinkRouter, and buildDeeplink is
 * the shared parser for the message's custom JSON.
 */
package com.ixriza.news.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.push.DeviceInfoRequest;
import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.base.event.SignalEvent;
import com.ixriza.news.base.helper.launcher.AppLauncher;
import com.ixriza.news.deeplink.DeeplinkData;
import com.ixriza.news.deeplink.DeeplinkRequest;
import com.ixriza.news.deeplink.DeeplinkRouter;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.push.callback.Action;
import com.ixriza.news.push.callback.Completion;
import com.ixriza.news.push.callback.EventHandler;
import com.ixriza.news.push.callback.Payload;
import com.ixriza.news.push.callback.PushClickListener;
import com.ixriza.news.push.callback.ResultListener;
import com.ixriza.news.push.callback.Tracked;
import com.ixriza.news.push.callback.Trigger;
import com.ixriza.news.push.model.PushMessage;
import com.ixriza.news.tracking.PushReporter;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Push注册
 */
public final class PushRegistry {

    /**
     * Reports a "display" event with the message id, the in-app flag and the state for every
     * non-null message; only in-app messages also send the popup-display analytics event.
     */
    private static ResultListener huaweiListener = new ResultListener() {
        @Override
        public void onResult(PushMessage message, boolean inApp, int state) {

            if (message == null) return;

            String msgId = message.msgId;
            Map<String, Object> map = new ArrayMap<>();
            map.put("msgId", msgId);
            map.put("isInApp", inApp);
            map.put("status", state);
            PushReporter.reportPushEvent("display", map, null);

            if (!inApp) return;
            DeeplinkData deeplink = buildDeeplink(message);
            // A deeplink without params has no content id, so the analytics event is skipped.
            if (deeplink != null && deeplink.params != null) {
                long contentId = deeplink.params.id;
                String contentType = deeplink.action;
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("contentId", contentId);
                params.put("contentType", contentType);
                params.put("contentType", contentType);
                // 应用内推送: 弹框展示
                ReportSession.AnalyticsManager.getInstance().trackEvent("inAppPushPopupDisplay", params, false);
            }
        }
    };

    private static PushClickListener clickListener = new PushClickListener() {
        @Override
        public void onClick(final Activity activity, final PushMessage message, final boolean inApp) {

            if (message == null) return;
            if (activity == null) return;

            // Captured once at click time, so the delayed branch reports the same foreground state
            // even if the app changes state during the wait.
            final boolean appForeground = !NewsApplication.getInstance().isBackground();

            //  Backup
            NewsNavigator.getInstance().setLastActivity(NewsNavigator.getInstance().getCurrentActivity());
            //  Message Click
            EventBus.getDefault().post(new SignalEvent());

            // 检测当前Activity Task Root
            boolean rootTask = activity.isTaskRoot();
            // When the clicked activity is the root of its task, MainActivity is started first and
            // the deeplink is routed 800 ms after it; otherwise routing happens at once.
            if (rootTask) {
                NewsApplication.getInstance().pushLaunch = true;
                activity.startActivity(new Intent(activity, MainActivity.class));
            }

            if (rootTask) {
                // This delayed block repeats the routing and click reporting of the non-root path;
                // the return below keeps that tail from also running immediately, so each click is
                // reported once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NewsApplication.getInstance().pushLaunch = true;
                        final DeeplinkRequest request = new DeeplinkRequest();
                        // Source and channel are "inAppPush" when the app was in the foreground at
                        // click time, otherwise "push".
                        request.source = appForeground ? "inAppPush" : "push";
                        request.channel = appForeground ? "inAppPush" : "push";
                        request.title = message.body;
                        request.data = buildDeeplink(message);
                        request.imageUrl = message.pushImage;
                        request.shareFlag = true;
                        DeeplinkRouter.route(activity, request);


                        String msgId = message.msgId;
                        String channel = message.channel;
                        Map<String, Object> map = new ArrayMap<>();
                        map.put("msgId", msgId);
                        map.put("isInApp", appForeground);
                        // The message channel is passed separately from the event map.
                        PushReporter.reportPushEvent("click", map, channel);

                        // 应用内推送: 弹框点击
                        if (appForeground) {
                            DeeplinkData deeplink = buildDeeplink(message);
                            if (deeplink != null && deeplink.params != null) {
                                long contentId = deeplink.params.id;
                                String contentType = deeplink.action;
                                ArrayMap<String, Object> params = new ArrayMap<>();
                                params.put("contentId", contentId);
                                params.put("contentType", contentType);
                                // 应用内推送: 弹框点击
                                ReportSession.AnalyticsManager.getInstance().trackEvent("inAppPushClick", params, false);
                            }
                        }
                    }
                }, 800L);
                return;
            } else {
                NewsApplication.getInstance().pushLaunch = true;
                final DeeplinkRequest request = new DeeplinkRequest();
                request.source = appForeground ? "inAppPush" : "push";
                request.channel = appForeground ? "inAppPush" : "push";
                request.title = message.body;
                request.data = buildDeeplink(message);
                request.imageUrl = message.pushImage;
                request.shareFlag = true;
                DeeplinkRouter.route(activity, request);
            }


            // Reached only on the non-root path, after routing has already been done
            // synchronously.
            String msgId = message.msgId;
            String channel = message.channel;
            Map<String, Object> map = new ArrayMap<>();
            map.put("msgId", msgId);
            map.put("isInApp", appForeground);
            PushReporter.reportPushEvent("click", map, channel);

            // 应用内推送: 弹框点击
            if (appForeground) {
                // buildDeeplink parses custom again here; a null result or missing params skips
                // the in-app click analytics.
                DeeplinkData deeplink = buildDeeplink(message);
                if (deeplink != null && deeplink.params != null) {
                    long contentId = deeplink.params.id;
                    String contentType = deeplink.action;
                    ArrayMap<String, Object> params = new ArrayMap<>();
                    params.put("contentId", contentId);
                    params.put("contentType", contentType);
                    // 应用内推送: 弹框点击
                    ReportSession.AnalyticsManager.getInstance().trackEvent("inAppPushClick", params, false);
                }
            }

        }
    };

    /**
     * Anonymous implementations with no overrides, so they carry only what Payload and Tracked
     * themselves declare.
     */
    private static Payload emptyListener = new Payload() {
    };

    public static Trigger getReadyListener() {
        return readyListener;
    }

    private static Trigger readyListener = new Trigger() {
        @Override
        public void fire() {
            // Calls the application's registerDevice each time the trigger fires.
            NewsApplication.getInstance().registerDevice();
        }
    };

    public static Tracked getTypeListener() {
        return typeListener;
    }

    private static Tracked typeListener = new Tracked() {
    };


    public static ResultListener getDisplayListener() {
        return huaweiListener;
    }

    public static PushClickListener getClickListener() {
        return clickListener;
    }

    public static Action getAppListener() {
        return appListener;
    }

    private static Action appListener = new Action() {
        @Override
        public void perform() {

            // App 状态监听
            boolean background = NewsApplication.getInstance().isBackground();
            // Relaunches through AppLauncher only when the application reports being in the
            // background; a foreground app is left untouched.
            if (background) {
                AppLauncher.launch(NewsApplication.getInstance(), 1);
            }

        }
    };

    public static Payload getEmptyListener() {
        return emptyListener;
    }

    public static EventHandler getApiHolder() {
        return apiHolder;
    }

    private static EventHandler apiHolder = new EventHandler() {
        @Override
        public void send(final String path, Map<String, Object> params, final Completion completion) {
            // Each call builds a new DeviceInfoRequest, sets the path and params, and posts it;
            // the completion runs only from onData, which is where PushManager's remote switch
            // sync saves state.
            RequestBuilder request = new DeviceInfoRequest();
            request.path = path;
            request.params = params;
            request.post(new ApiCallback<String>() {
                @Override
                public void onData(String result) {
                    super.onData(result);
                    if (completion != null) completion.complete();
                }
            });
        }
    };

    /**
     * 推送Deeplink解析，用户端主动触发
     */
    private static DeeplinkData buildDeeplink(PushMessage message) {
        // Parses custom as a JSON array of DeeplinkData and returns the first element. A parse
        // failure or an empty array returns null, and later elements are ignored; for example, an
        // array of two entries yields the first.
        DeeplinkData data = null;
        DeeplinkData[] list = null;

        try {
            list = new Gson().fromJson(message.custom, DeeplinkData[].class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (list != null && list.length > 0) {
            data = list[0];
        }
        return data;
    }
}
