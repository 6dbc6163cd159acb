/*
 * Activity launched by tapping a hot news title: it marks the launch as coming from the widget,
 * posts a SignalEvent, then routes the parcelled item's deeplink and finishes. When it is the task
 * root, it first starts MainActivity and waits 800 ms before routing.
 */
package com.ixriza.news.settings.hotnews;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixriza.news.NewsApplication;
import com.ixriza.news.base.event.SignalEvent;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.deeplink.DeeplinkRequest;
import com.ixriza.news.deeplink.DeeplinkRouter;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.news.NewsNavigator;

public class WidgetActivity extends BaseDividerActivity {

    private Handler handler = new Handler();

    @Override
    public final int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NewsApplication.getInstance().widgetLaunch = true;

        NewsNavigator.getInstance().setLastActivity(NewsNavigator.getInstance().getCurrentActivity());

        org.greenrobot.eventbus.EventBus.getDefault().post(new SignalEvent());

        final Intent intent = getIntent();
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
        // Removing pending callbacks stops the delayed routing if the activity is destroyed within
        // those 800 ms.
        handler.removeCallbacksAndMessages(null);
    }

    private void handleIntent(Intent intent) {

        // The extra is the HotNewsItem that HotNewsNotification put under "extra_hot_news"; when
        // it is missing, routing is skipped but the activity still finishes.
        HotNewsItem item = intent.getParcelableExtra("extra_hot_news");

        if (item != null) {
            NewsApplication.getInstance().widgetLaunch = true;

            DeeplinkRequest request = new DeeplinkRequest();
            request.source = "widget";
            request.title = item.getTitle();
            request.data = item.getAction();

            DeeplinkRouter.route(this, request);
        }
        finish();
    }

}
