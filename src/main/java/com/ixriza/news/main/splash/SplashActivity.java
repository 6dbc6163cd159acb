/*
 * Chooses and shows a downloaded promotion image at startup, then routes to the media guidance or
 * main screen. In onCreate it picks the first usable item from SplashTaskManager, but only when at
 * least 30 minutes have passed since the last one; it spends one of that item's shows and records
 * the time. It also sends a one-time home-screen shortcut broadcast. When the sticky FinishEvent
 * arrives, SplashEvent either fills the layout and starts a 3000 ms countdown polled every 50 ms,
 * or navigates straight on if no item was chosen. The countdown end and the skip view navigate on,
 * a tap on the image opens MainActivity when the item has an action, and each of these reports how
 * the splash was left.
 */
package com.ixriza.news.main.splash;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.report.EventReporter;
import com.ixriza.news.report.StartupTracer;
import com.ixriza.news.base.api.startup.FinishEvent;
import com.ixriza.news.base.api.stats.Analytics;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.api.ApiSettings;
import com.ixriza.news.base.config.model.showspace.PromotionItem;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.widget.misc.CircularProgressBar;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.base.launcher.ShortcutHelper;
import com.ixriza.news.deeplink.DeeplinkData;
import com.ixriza.news.main.MainActivity;
import com.ixriza.news.main.PreloadActivity;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.guide.MediaGroupMediaGuidanceActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseDividerActivity implements View.OnClickListener {


    /**
     * Skip control; clicking it navigates on at once and reports a manualSkip.
     */
    private View skipView;

    /**
     * Clickable area around the splash image; a click hands the item's action over and opens
     * MainActivity.
     */
    private View taskImageLayout;

    private MeasureDraweeView splashImage;

    private ImageView bottomImage;

    private CircularProgressBar progressBar;

    /**
     * Wall-clock time the countdown began. Each tick measures elapsed time from it rather than
     * counting ticks, so a late tick still shows the true progress.
     */
    private long startTime;
    /**
     * Item chosen in onCreate, or null when none is due. Null selects the no-layout path, a null
     * page name and no display tracking.
     */
    private PromotionItem splash;
    private Handler handler = new Handler();
    /**
     * The tick currently posted. Each tick replaces it with a new one, so onDestroy and the image
     * click always remove the latest.
     */
    private Runnable progressRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StartupTracer.markSplashCreate();
        SplashTaskManager splashTaskManager = SplashTaskManager.getInstance();

        // Elapsed ms since a splash was last shown. For example, a splash shown 20 minutes ago
        // gives 1,200,000, which is under the 1,800,000 threshold, so no item is picked.
        long lastDisplayTime = splashTaskManager.getLastDisplayTime();
        final long now = System.currentTimeMillis();
        long duration = now - lastDisplayTime;

        PromotionItem promotionItem = null;
        // splash ad display interval is less than 30 minutes, do not display it!
        if (duration >= 1000 * 60 * 30) {
            // Takes the first usable item in list order and spends one show. It saves the list so
            // the lower count is kept, then stamps the time so the next 30 minutes show nothing.
            List<PromotionItem> splashes = splashTaskManager.loadSplashes();
            if (splashes != null){
                for (PromotionItem splash : splashes){
                    if (splash.isUsable()) {
                        promotionItem = splash;
                        splash.setShowCount(splash.getShowCount() -1);
                        splashTaskManager.saveSplashes();

                        splashTaskManager.setLastDisplayTime(now);
                        break;
                    }
                }
            }
        }

        // Assigned before super.onCreate, since getLayoutResId and getPageName depend on it.
        splash = promotionItem;
        super.onCreate(savedInstanceState);


        // One-time shortcut step. If the launcher already has a shortcut with the app name, only
        // the flag is set and onCreate returns early. Otherwise the flag is set first and an
        // install-shortcut broadcast is sent.
        boolean created = PrefsUtils.getBoolean("news_sp_main", "has_created_shortcut", false);
        if (!created) {
            if (ShortcutHelper.isShortcutCreated(getString(R.string.app_name))) {
                ShortcutHelper.markShortcutCreated();
                return;
            }
            ShortcutHelper.markShortcutCreated();
            //创建单独启动的activity对应的 Intent ,用于点击快捷方式时启动该 Activity
            Intent intent = new Intent();
            // The shortcut launches PreloadActivity as a main/launcher entry, not this activity.
            ComponentName componentName = new ComponentName(NewsApplication.getInstance(), PreloadActivity.class);
            intent.setComponent(componentName);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra("duplicate", false);   //不允许重复创建
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.mipmap.ic_launcher);  //快捷方式的图标
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            sendBroadcast(shortcut);
        }

    }

    @Override
    public final int getThemeRes() {
        return R.style.NewsTheme_Splash;
    }

    @Override
    public final boolean shouldApplyTheme() {
        return false;
    }

    @Override
    public final boolean isTranslucentStatusBar() {
        return false;
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    // Shows the splash task with its countdown, or moves on when there is none
    private final class SplashEvent implements Event {

        /**
         * With sticky = true, a FinishEvent posted before this subscriber is registered is still
         * delivered, and it arrives on the main thread so views can be touched. event.timedOut
         * tells the tracer whether preload finished in time.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public final void onEventReceived(FinishEvent event) {
            StartupTracer.markPreloadFinished(!event.timedOut);

            final SplashActivity context = SplashActivity.this;
            // A positive layout id implies splash is non-null, so the splash dereferences below
            // run only when an item was chosen.
            if (context.getLayoutResId() > 0) {
                context.skipView = context.findViewById(R.id.layout_skip);
                context.skipView.setOnClickListener(context);
                context.taskImageLayout = context.findViewById(R.id.layout_task_image);
                context.taskImageLayout.setOnClickListener(context);
                context.splashImage = (MeasureDraweeView)context. findViewById(R.id.iv_splash);
                context.bottomImage = (ImageView)context.findViewById(R.id.iv_bottom);
                SplashTaskManager manager = SplashTaskManager.getInstance();
                // The image is set only if the downloaded file exists; otherwise the view stays
                // empty while the countdown still runs.
                String imagePath = manager.getImagePath(context.splash);
                if (!TextCheckUtils.isEmpty(imagePath)) {
                    File file = new File(imagePath);
                    if (file.exists()) {
                        Uri imageUri = Uri.fromFile(file);
                        // FIT_XY stretches the image to the view bounds, ignoring its aspect
                        // ratio.
                        context.splashImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                        context.splashImage.setImageURIMeasure(imageUri);
                    }
                }

                context.bottomImage.setOnClickListener(context);
                context.bottomImage.setVisibility(context.splash.isCoverShow() ? View.VISIBLE : View.GONE);

                context.progressBar = (CircularProgressBar)context.findViewById(R.id.progress_bar_countdown);
                // Progress units are milliseconds, matching the 3000 ms limit checked in the
                // countdown.
                context.progressBar.setMax(3000);
                context.progressBar.setProgress(0);

                context.startTime = System.currentTimeMillis();
                context.scheduleCountdown();
            } else {
                // Does not start the next screen when the activity is already finishing.
                if (!context.isFinishing()) {
                    context.navigateToNext();
                }
            }
            NewsApplication appContext = NewsApplication.getInstance();

            // Ads load on either path, after the splash decision is made.
            appContext.loadAds();
        }
    }

    @Override
    public final Event createEvent() {
        return new SplashEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so it cannot fire after destruction, then releases the images
        // and makes the window background transparent.
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
        if (splashImage != null) {
            splashImage.setImageURIMeasure("");
        }

        if (bottomImage != null) {
            bottomImage.setImageResource(0);
        }

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }

        StartupTracer.markLeaveSplash();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this transition replaces the default exit animation.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.hold);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Counts one splashDisplay on every resume with an item whose action has params, so
        // returning to this screen counts again.
        if (splash != null) {
            DeeplinkData deeplinkData = splash.getAction();
            if (deeplinkData != null && deeplinkData.params != null) {
                long id = deeplinkData.params.id;
                String type = deeplinkData.action;
                String splashId = splash.getId();
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("splashId", splashId);
                map.put("contentType", type);
                map.put("contentId", id);
                Analytics.Tracker.getInstance().track("splashDisplay", map, false);
            }

        }
    }

    @Override
    public final int getLayoutResId() {
        // Zero means no layout, which SplashEvent treats as the signal to go straight to the next
        // screen.
        if (splash != null) {
            return R.layout.splash_task_activity;
        }
        return 0;
    }

    @Override
    public final View createContentView() {
        return null;
    }

    @Override
    public final String getPageName() {
        if (splash != null) {
            return "splash";
        }
        return null;
    }

    private void scheduleCountdown() {

        // Each tick posts a fresh runnable 50 ms later until 3000 ms have passed. For example, at
        // 2980 ms the bar shows 2980 and another tick is queued; at 3010 ms it navigates and
        // reports autoSkip.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Ends the chain once a click or an earlier tick has finished the activity.
                if (isFinishing()) {
                    return;
                }
                long duration = System.currentTimeMillis() - startTime;
                progressBar.setProgress((int)duration);
                if (duration >= 3000) {
                    // splash is non-null here because the countdown starts only when an item was
                    // chosen.
                    navigateToNext();

                    DeeplinkData deeplinkData = splash.getAction();
                    if (deeplinkData != null && deeplinkData.params != null) {
                        long id = deeplinkData.params.id;
                        String type = deeplinkData.action;
                        EventReporter.reportSplashClick(splash.getId(), type, id, "autoSkip");
                    }
                } else {
                    scheduleCountdown();
                }

            }
        };

        handler.postDelayed(progressRunnable, 50);


    }

    /**
     * Opens the media guidance or the main screen, then closes the splash.
     */
    private void navigateToNext() {
        Intent intent;

        ApiSettings settings = ConfigCache.Holder.getInstance().apiSettings.get();
        // Missing api settings count as the guide switch being off.
        boolean guideSwitchOn = false;
        if (settings != null) {
            guideSwitchOn = settings.isGuideSwitchOn();
        }

        // && binds tighter than ||, so the guide opens only when shouldShowMediaFollowGuidance()
        // is false and it is either the first launch or the guide switch is on. For example, on a
        // first launch with the switch off, the guide opens; on a later launch with the switch
        // off, MainActivity opens.
        boolean shouldShowGuide = (MediaFollowManager.isFirstLaunch() && !MediaFollowManager.shouldShowMediaFollowGuidance())
                || !MediaFollowManager.shouldShowMediaFollowGuidance() && guideSwitchOn;
        if (shouldShowGuide) {
            reportGuideShown(true);
            intent = new Intent(this, MediaGroupMediaGuidanceActivity.class);

        } else {
            reportGuideShown(false);
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }


    /**
     * 数据上报
     */
    private static void reportGuideShown(boolean show) {
        // Reports the show/noshow group at most once, guarded by a stored flag that is set after
        // the event.
        if (MediaFollowManager.hasReportedGuidanceGroup()) {
            return;
        }
        if (show) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("groupType", "show");
            Analytics.Tracker.getInstance().track("mediaGuideGroup", map, false);
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("groupType", "noshow");
            Analytics.Tracker.getInstance().track("mediaGuideGroup", map, false);
        }
        MediaFollowManager.setReportedGuidanceGroup();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored unless this activity is the task root.
        if (isTaskRoot()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Proceeds only when ClickGuard.isFastClick() returns true; otherwise the click is
        // dropped.
        if (!ClickGuard.isFastClick()) {
            return;
        }
        if (v == skipView) {
            navigateToNext();
            DeeplinkData deeplinkData = splash.getAction();
            if (deeplinkData != null && deeplinkData.params != null) {
                long id = deeplinkData.params.id;
                String type = deeplinkData.action;
                EventReporter.reportSplashClick(splash.getId(), type, id, "manualSkip");
            }
        } else if (v == taskImageLayout) {
            SplashTaskManager splashTaskManager = SplashTaskManager.getInstance();

            // Only an item with an action leaves the screen; without one the tap does nothing and
            // the countdown keeps going.
            boolean resumeFromTaskImage = false;
            PromotionItem promotionItem = splash;
            if (promotionItem != null) {
                DeeplinkData deeplinkData = promotionItem.getAction();
                if (deeplinkData != null) {
                    // The action is stored on the singleton manager rather than in the Intent; the
                    // extra only marks the launch as coming from the splash.
                    splashTaskManager.selectedAction = deeplinkData;
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("open_from_splash", true);
                    startActivity(intent);
                    finish();
                    resumeFromTaskImage = true;
                }
            }

            if (resumeFromTaskImage) {
                // Also cancels the pending countdown tick.
                if (handler != null) {
                    handler.removeCallbacks(progressRunnable);
                }
                DeeplinkData deeplinkData = splash.getAction();
                if (deeplinkData != null && deeplinkData.params != null) {
                    long id = deeplinkData.params.id;
                    String type = deeplinkData.action;
                    EventReporter.reportSplashClick(splash.getId(), type, id, "click");
                }
            }

        }
    }
}
