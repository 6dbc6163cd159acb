/*
 * Receives a deep-link intent, turns its URI into a pending DeeplinkData, and passes it to
 * DeeplinkRouter with source and channel set to "shareLink". It first marks the launch as a
 * deep-link launch, records the previous activity and posts a SignalEvent. When this activity is
 * the task root, MainActivity is started first and routing waits 800 ms. The activity always
 * finishes itself and has no layout of its own.
 */
package com.ixriza.news.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.base.event.SignalEvent;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.news.NewsNavigator;

import org.greenrobot.eventbus.EventBus;

public class DeeplinkActivity extends BaseDividerActivity {

    private Handler handler = new Handler();

    @Override
    protected final int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marked before any routing, so other code can see that this launch came from a deep link.
        NewsApplication.getInstance().deeplinkLaunch = true;

        // 设置上一个页面
        NewsNavigator.getInstance().setLastActivity(NewsNavigator.getInstance().getCurrentActivity());

        EventBus.getDefault().post(new SignalEvent());

        final Intent intent = getIntent();
        // When nothing sits below this activity in the task, the main screen is started first, so
        // the routed page opens on top of it.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleIntent(intent);
                    finish();
                }
            }, 800);
        } else {
            handleIntent(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the delayed routing if the activity is destroyed within the 800 ms, so the link is
        // then not handled.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A static one-element array that holds the parsed link between handleIntent and
     * dispatchSharedLink. It is cleared after each dispatch.
     */
    public static DeeplinkData[] pendingDeeplink;

    /**
     * With no pending link, data is null and DeeplinkRouter.route returns at once. Title and image
     * stay null and shareFlag stays false.
     */
    public static void dispatchSharedLink(Context context) {
        DeeplinkRequest request = new DeeplinkRequest();
        request.data = null == pendingDeeplink ? null : pendingDeeplink[0];
        request.source = "shareLink";
        request.channel = "shareLink";
        DeeplinkRouter.route(context, request);

        pendingDeeplink = null;
    }

    /**
     * An intent without a data URI is ignored. If the "params" JSON is missing or cannot be
     * parsed, params stays null, and the router then ignores the link.
     */
    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            pendingDeeplink = new DeeplinkData[1];
            pendingDeeplink[0] = new DeeplinkData();
            pendingDeeplink[0].action = uri.getQueryParameter("action");
            try {
                pendingDeeplink[0].params = new Gson().fromJson(uri.getQueryParameter("params"), DeeplinkData.Params.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dispatchSharedLink(this);
        }
    }
}
