/*
 * Decides whether to show an in-app rating prompt and, when every condition holds, shows it once
 * on the main thread. Each call adds one to a stored launch counter. A prompt is scheduled only
 * when prompting is enabled in the cached settings, the user has not rated, the prompt count is
 * under its limit, the counter has reached the configured frequency, and at least three days have
 * passed since the last prompt. ConfigStorage holds all of this state between launches. After a
 * prompt is shown, its count and time are saved and the launch counter goes back to zero.
 */
package com.ixriza.news.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.ixriza.bussiness.framework.core.activity.ActivityTracker;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.appcenter.RatingSettings;
import com.ixriza.news.news.content.detail.BaseContentActivity;
import com.ixriza.news.news.content.detail.temp.H5ContentActivity;
import com.ixriza.news.settings.feedback.FeedbackActivity;

public final class RatingPrompter {

    /**
     * Lazy holder: INSTANCE is created only when the JVM first loads Holder, so the singleton
     * needs no locking.
     */
    public static final class Holder {
        private static final RatingPrompter INSTANCE = new RatingPrompter();

        public static RatingPrompter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Bound to the main looper, so the delayed prompt always runs on the UI thread whatever thread
     * calls showRatingPrompt.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set once the rate button is tapped, so the close listener can skip the cancel event that
     * would otherwise follow.
     */
    boolean rated = false;

    private RatingPrompter() {
    }

    /**
     * 评分提示条件判断逻辑
     * 1.部分渠道不弹窗，每次调用启动计数加一；
     * 2.配置关闭或已评分时，无需弹窗；
     * 3.弹窗次数未达上限，启动计数达到配置频率，且距上次弹窗已满3天；
     * 4.如果以上条件均满足，延迟打开评分弹窗(并计数)；
     */
    public void showRatingPrompt() {
        // 华为、HiFolder渠道不弹评分
        if ("googlePlay".equals("Huawei App Store") || "googlePlay".equals("HiFolder")) {
            return;
        }
        // Without cached settings the method returns before touching any counter, so such calls
        // are not counted as launches.
        final RatingSettings ratingSettings = ConfigCache.Holder.getInstance().appCenterRatingSetting.get();
        if (ratingSettings == null) {
            return;
        }

        // The launch counter grows before the enabled and rated checks, so it keeps counting even
        // while prompting is switched off.
        ConfigStorage.putInt("ratingPromptFrequency", ConfigStorage.getInt("ratingPromptFrequency") + 1);

        boolean ratingPrompt = ratingSettings.isPrompt();
        int ratingPromptTimesLimit = TextCheckUtils.parseIntSafe(ratingSettings.getPromptTimes());
        int ratingPromptFrequencyLimit = TextCheckUtils.parseIntSafe(ratingSettings.getPromptFrequency());
        boolean ratingStatus = ConfigStorage.getFlag("ratingStatus");

        if(!ratingPrompt || ratingStatus) {
            return;
        }

        final int ratingPromptTimes = ConfigStorage.getInt("ratingPromptTimes");
        int ratingPromptFrequency = ConfigStorage.getInt("ratingPromptFrequency");
        long lastPromptTime = ConfigStorage.getLong("lastPromptTime");
        final long currentTime = System.currentTimeMillis();

        // 72 * 1 * 3600 * 1000L is 259,200,000 ms, which is three days. Example: times limit 3,
        // frequency limit 5, stored times 1, counter 5 after this call, last prompt four days ago:
        // no clause holds, so the prompt is scheduled. A counter of 4 returns here instead.
        if(ratingPromptTimes >= ratingPromptTimesLimit || ratingPromptFrequency < ratingPromptFrequencyLimit || (currentTime - lastPromptTime < 72 * 1 * 3600 * 1000L)) {
            return;
        }

        // Drops any prompt still waiting from an earlier call, so at most one delayed prompt is
        // queued.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 保证弹窗的界面的Activity有效且不是内容详情页
                final Activity activity = ActivityTracker.InstanceHolder.getInstance().getActivity();
                // Checked after the 1200 ms delay because the foreground activity may have
                // changed. On this early return no counter is saved, so the launch counter stays
                // at or above the limit and a later call can try again.
                if(activity == null || activity.isFinishing() || activity instanceof BaseContentActivity || activity instanceof H5ContentActivity) {
                    return;
                }

                ConfigConfirmDialog.Builder builder = new ConfigConfirmDialog.Builder(activity)
                        .setIcon(R.drawable.config_rate_icon)
                        .setTitle(ratingSettings.getRatingTitle())
                        .setMessage(ratingSettings.getRatingMessage())
                        .setPositiveButton(R.string.news_rate_button, new ConfigConfirmDialog.ButtonClickListener() {
                            @Override
                            public void onClick(View dialogView) {
                                RatingPrompter.openRatingUrl(ratingSettings.getRatingUrl());
                                rated = true;

                                ArrayMap<String, Object> params = new ArrayMap<>();
                                params.put("type", "rate");
                                AnalyticsManager.Holder.getInstance().reportEvent("rateFinished", params, false);
                                // Only the rate button sets ratingStatus, which makes every later
                                // call stop at the enabled and rated check.
                                ConfigStorage.setFlag("ratingStatus");
                            }
                        });
                // Feedback opens FeedbackActivity but leaves ratingStatus unset, so the prompt can
                // come back once the limits allow.
                ConfigConfirmDialog.ButtonClickListener feedbackListener = new ConfigConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.startActivity(new Intent(activity, FeedbackActivity.class));
                        ArrayMap<String, Object> params = new ArrayMap<>();
                        params.put("type", "feedback");
                        AnalyticsManager.Holder.getInstance().reportEvent("rateFinished", params, false);
                    }
                };
                String feedbackText = builder.context.getString(R.string.news_rate_feedback_button);
                // The negative button is set straight on the builder's params rather than through
                // a builder method.
                builder.params.negativeText = feedbackText;
                builder.params.negativeListener = feedbackListener;
                ConfigConfirmDialog.ButtonClickListener cancelListener = new ConfigConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A close after the rate button has been tapped is not reported a second
                        // time as a cancel.
                        if(rated) {
                            return;
                        }
                        ArrayMap<String, Object> params = new ArrayMap<>();
                        params.put("type", "cancel");
                        AnalyticsManager.Holder.getInstance().reportEvent("rateFinished", params, false);
                    }
                };
                builder.params.closeListener = cancelListener;
                ConfigConfirmDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                AnalyticsManager.Holder.getInstance().reportEvent("ratePopupDisplay", null, false);
                // The counters are saved only after show(). Resetting the frequency counter to 0
                // means the full number of launches must pass again before the next prompt.
                // currentTime is the value captured before the delay.
                ConfigStorage.putInt("ratingPromptTimes", ratingPromptTimes + 1);
                ConfigStorage.putInt("ratingPromptFrequency", 0);
                ConfigStorage.putLong("lastPromptTime", currentTime);
            }
        }, 1200);
    }

    /**
     * Does nothing for a null or empty URL. Otherwise it opens the URL from whichever activity is
     * tracked as current at call time.
     */
    public static void openRatingUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppUtils.openUri(ActivityTracker.InstanceHolder.getInstance().getActivity(), url);
    }

}
