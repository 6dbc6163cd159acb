/*
 * Singleton that tracks the active push provider and forwards push events. Token callbacks record
 * the provider name, mark push ready and upload the token through the EventHandler kept in the
 * settings object. getProviderToken later uses that name to read the token from the matching
 * holder. applySwitch saves the on/off state locally, reports it remotely and, for Huawei, toggles
 * the provider's notifications on the main thread. handleMessage drops messages while push is
 * disabled. Otherwise it relaunches PushActivity for Huawei-type messages or posts a notification
 * for Google-type ones.
 */
package com.ixriza.news.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;

import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.news.push.callback.Completion;
import com.ixriza.news.push.callback.EventHandler;
import com.ixriza.news.push.callback.PushCallbacks;
import com.ixriza.news.push.callback.Tracked;
import com.ixriza.news.push.callback.Trigger;
import com.ixriza.news.push.model.PushMessage;
import com.ixriza.news.push.notification.PushNotifier;
import com.ixriza.news.push.type.google.GoogleTokenHolder;
import com.ixriza.news.push.type.google.TokenListener;
import com.ixriza.news.push.type.huawei.HuaweiTokenListener;
import com.ixriza.news.push.type.huawei.PushTokenHolder;

import java.util.List;

public class PushManager {

    private static volatile PushManager instance;

    private PushManager() {
    }

    public static PushManager getInstance() {
        // Double-checked locking: the volatile field makes the instance written inside the lock
        // visible to threads that never enter it.
        if (instance == null) synchronized (PushManager.class) {
            if (instance == null) instance = new PushManager();
        }
        return instance;
    }

    /**
     * 上下文
     */
    public Context context;
    public String providerName;

    public Tracked clickListener;

    /**
     * 推送服务状态
     */
    public boolean pushEnabled;
    public Trigger readyListener;

    public TokenCallback tokenCallback;

    /**
     * 配置入口
     */
    public PushCallbacks listenerHolder = new PushCallbacks();

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that first
     * calls getInstance.
     */
    private Handler handler = new Handler();

    /**
     * 同步远程推送开关状态
     */
    public final void syncSwitchRemote(final boolean enabled) {
        // The state is saved locally only when the handler invokes the completion; with no
        // EventHandler registered, nothing is sent and nothing is saved here.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("isTurnOn", enabled);
        final EventHandler handler = com.ixriza.news.push.settings.PushSettings.getInstance().eventHandler;
        if (handler != null) handler.send("push/v1/switchToggle", params, new Completion() {
            @Override
            public void complete() {
                PushSettings.saveState(enabled);
            }
        });
    }

    public static void setPushApi(EventHandler handler) {
        com.ixriza.news.push.settings.PushSettings.getInstance().eventHandler = handler;
    }

    private static String HUAWEI_TERMS_KEY = "huawe_terms";
    private static String HUAWEI_TERMS_AGREE_KEY = "huawe_terms_agree";

    public final String getProviderToken() {
        String token = null;
        // Returns null when the provider name is still unset or matches neither "huawei" nor
        // "fcm".
        if ("huawei".equals(providerName)) {
            token = PushTokenHolder.getToken();
        } else if ("fcm".equals(providerName)) {
            token = GoogleTokenHolder.token;
        }

        return token;
    }

    public static final class TokenCallback implements TokenListener, HuaweiTokenListener {

        Context context;

        public TokenCallback(Context context) {
            this.context = context;
        }

        @Override
        public final void onToken(final String token) {
            // onToken labels the provider "huawei" and onTokenChanged labels it "fcm"; the name is
            // set before markReady so a ready listener already sees it, and getProviderToken then
            // reads from the right holder.
            getInstance().providerName = "huawei";
            getInstance().markReady();
            uploadToken(token);
        }

        @Override
        public final void onTokenChanged(final String token) {
            getInstance().providerName = "fcm";
            getInstance().markReady();
            uploadToken(token);
        }
    }

    public final void markReady() {
        // The flag is set before notifying, so the ready listener observes pushEnabled as true.
        pushEnabled = true;
        if (readyListener != null) {
            readyListener.fire();
        }
    }

    /**
     * 上传TOKEN
     */
    public static void uploadToken(final String token) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pushToken", token);
        final EventHandler handler = com.ixriza.news.push.settings.PushSettings.getInstance().eventHandler;
        // No completion is passed, so nothing follows the upload; without an EventHandler the
        // token is not sent.
        if (handler != null) handler.send("push/v1/registerToken", params, null);
    }

    public final void applySwitch(final boolean enabled) {
        // Last state
        PushSettings.saveState(enabled);

        // The local state is written first, so isEnabled reflects the new value even if the remote
        // call never completes; syncSwitchRemote saves the same value again on completion.
        syncSwitchRemote(enabled);

        // Huawei API
        if ("huawei".equals(providerName))
            ThreadPools.executeOnMain(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread via ThreadPools, and only when the current provider
                    // is Huawei.
                    PushTokenHolder.setNotifyEnabled(enabled);
                }
            });
    }

    public static boolean isEnabled() {
        return PushSettings.isEnabled();
    }


    /**
     * 推送到跳转处理
     */
    public final void handleMessage(final PushMessage message) {

        if (message == null) return;
        // A disabled switch drops every message before any type-specific handling.
        if (PushSettings.isEnabled() == false) return;

        if ("msg_notification_huawei".equals(message.type)) {
            final Context localContext = context;
            if (localContext == null || message == null) return;

            // Starts PushActivity 200 ms later with the same bundle keys that PushActivity reads,
            // with in_app forced to false. NEW_TASK is needed because the stored context may not
            // be an activity. Returns early when no context has been set.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(localContext, PushActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.setClassLoader(PushMessage.class.getClassLoader());
                    bundle.putString("msgId", message.msgId);
                    bundle.putString("title", message.title);
                    bundle.putString("body", message.body);
                    bundle.putString("pushImage", message.pushImage);
                    bundle.putString("msgInfo", message.msgInfo);
                    bundle.putString("custom", message.custom);
                    bundle.putString("logo", message.logo);
                    bundle.putString("channel", message.channel);
                    bundle.putBoolean("in_app", false);
                    intent.putExtra("PushExtra", bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    localContext.startActivity(intent);
                }
            }, 200);

        } else if ("msg_google".equals(message.type)) {

            final boolean foreground = !isAppInBackground(context);
            // Example: on API 19 with the app in the foreground, the code takes the
            // showNotification branch. On API 21, or on any version while in the background, it
            // calls postNotification with the foreground flag.
            if (Build.VERSION.SDK_INT > 19 || foreground == false) ThreadPools.executeOnMain(new Runnable() {
                @Override
                public void run() {
                    PushNotifier.postNotification(context, message, foreground, true);
                }
            });
            else ThreadPools.executeOnMain(new Runnable() {
                @Override
                public void run() {
                    PushNotifier.showNotification(context, message);
                }
            });
            // Called only for Google-type messages, right after the notification work is queued on
            // the main thread.
            if (listenerHolder.action != null) listenerHolder.action.perform();
        }
    }

    /**
     * true unless the app's process is known to be in the foreground
     */
    private static boolean isAppInBackground(Context context) {
        // Looks up this package's process among the running processes and reports background
        // unless its importance is IMPORTANCE_FOREGROUND. A missing ActivityManager, no matching
        // process, or any exception all lead to true.
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return true;
            } else {
                List<ActivityManager.RunningAppProcessInfo> runningProcess = manager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo process : runningProcess) {
                    if (process.processName.equals(context.getPackageName()))
                        return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }
}
