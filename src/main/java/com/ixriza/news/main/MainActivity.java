/*
 * Hosts the tabbed home screen. onCreate builds one fragment per MainTab in a view pager that
 * cannot be swiped, links it to a custom tab bar, restores the last saved tab and then routes the
 * launching intent. The currentTab field holds the visible page; the page listener, tab clicks and
 * getStatusBarColor read or write it and copy it into TabSelection. An EventBus subscriber from
 * createEvent handles app-wide events: it shows an upgrade dialog, toggles the answer entry,
 * switches tabs and places a floating follow-guide icon whose state lives in GuideOverlayHelper.
 * onDestroy removes the sticky events that this screen posts.
 */
package com.ixriza.news.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.generic.RoundingParams;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.bussiness.framework.core.activity.ActivityTracker;
import com.ixriza.bussiness.framework.core.component.adapter.FragmentTabAdapter;
import com.ixriza.bussiness.framework.core.component.smarttablayout.SmartTabLayout;
import com.ixriza.bussiness.framework.core.component.view.BaseViewPager;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.answer.AnswerLauncher;
import com.ixriza.news.answer.api.model.ActivityConfig;
import com.ixriza.news.answer.api.model.AnswerEvent;
import com.ixriza.news.answer.business.image.AnswerLogo;
import com.ixriza.news.answer.business.image.IconLoader;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.component.uimode.view.UIModeDraweeView;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.api.ApiSettings;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.event.ReloadEvent;
import com.ixriza.news.base.event.SyncEvent;
import com.ixriza.news.base.event.ToggleEvent;
import com.ixriza.news.base.holder.ConfigHolder;
import com.ixriza.news.base.holder.FlagHolder;
import com.ixriza.news.base.state.holder.FollowGuideDoneEvent;
import com.ixriza.news.base.state.holder.TabSwitchedEvent;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.component.BaseEventFragment;
import com.ixriza.news.base.ui.dialog.CommonConfirmDialog;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.config.UpdatePrompter;
import com.ixriza.news.deeplink.DeeplinkActivity;
import com.ixriza.news.deeplink.DeeplinkRequest;
import com.ixriza.news.deeplink.DeeplinkRouter;
import com.ixriza.news.main.splash.SplashTaskManager;
import com.ixriza.news.news.ad.AdSdkManager;
import com.ixriza.news.news.board.HotWordTask;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.settings.SettingsFragment;
import com.ixriza.news.settings.messagecenter.MessageCenterHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseDividerActivity {

    @BindView(R.id.viewpager)
    BaseViewPager mViewPager;
    @BindView(R.id.question_enter)
    ImageView mIvAnswerEnter;

    /**
     * Looked up with findViewById in onCreate rather than bound by ButterKnife.
     */
    SmartTabLayout tabLayout;

    /**
     * Holds the floating follow-guide view, its container, the media it shows and whether it is
     * shown; onCreate creates it before the subscriber methods below can read it.
     */
    GuideOverlayHelper guideHelper;

    /**
     * Indexed by page position, in the same order as tabs; the same position also selects the tab
     * view in tabLayout.
     */
    BaseEventFragment[] fragments;
    MainTab[] tabs;

    /**
     * Set in onResume while the settings indicator has never been shown; onPageSelected reads it
     * to clear the indicator on the first visit to the settings tab.
     */
    private boolean indicatorPending;

    /**
     * -1 means there has been no earlier back press; onKeyDown compares the current time against
     * this value for the double-press exit.
     */
    private long lastBackPressTime = -1L;
    /**
     * Position of the visible page; it stays -1 until onCreate restores a tab.
     */
    int currentTab = -1;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public final void onPageSelected(int position) {
            // currentTab must be updated before getStatusBarColor runs, because that method reads
            // it to choose the settings-tab color.
            currentTab = position;
            TabSelection.SingletonHolder.instance.selectedTab = currentTab;
            int color = getStatusBarColor();
            setStatusBarColor(color);

            if (statusBarView != null) {
                // On API 23 and above, the status bar spacer is hidden only on the settings tab;
                // on lower API levels it stays visible on every page.
                boolean visible = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && position == MainTab.TAB_SETTINGS.position);
                statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            // The first visit to settings while the indicator is pending posts a sticky
            // FlagHolder(false) to clear it. It also saves the preference, so onResume stops
            // posting FlagHolder(true) again.
            if ((position == MainTab.TAB_SETTINGS.position) && indicatorPending) {
                EventBus.getDefault().postSticky(new FlagHolder(false));
                PrefsUtils.putBoolean("guidance", "setting_indicator_showed", true);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A maintenance launch finishes before anything is set up, so fragments stays null;
        // onActivityResult checks for that case.
        if (finishIfMaintenance(intent)) {
            return;
        }

        UpdatePrompter.Holder.getInstance().showUpdateDialog(ConfigCache.Holder.getInstance().appCenterVersion.get());

        guideHelper = new GuideOverlayHelper(this);

        // Binding has to happen before the code below uses mViewPager or mIvAnswerEnter.
        ButterKnife.bind(this);

        tabs = MainTab.orderedTabs();

        ApiSettings apiSettings = ConfigCache.Holder.getInstance().apiSettings.get();
        // Missing api settings count as the entry switch being off.
        boolean entrySwitchOn = apiSettings != null ? apiSettings.isEntrySwitchOn() : false;
        currentTab = PrefsUtils.getInt("user_action", "last_tab_position", 0);
        // A saved follow-tab position is kept only while the entry switch is off; every other case
        // falls back to the news tab. Example: a saved follow position with the switch on yields
        // the news tab.
        currentTab = (currentTab == MainTab.TAB_FOLLOW.position && !entrySwitchOn) ? MainTab.TAB_FOLLOW.position : MainTab.TAB_NEWS.position;
        TabSelection.SingletonHolder.instance.selectedTab = currentTab;

        String[] tabTitles = new String[tabs.length];
        fragments = new BaseEventFragment[tabs.length];
        SettingsFragment settingsFragment = null;
        // Builds titles and fragments in tab order, and keeps the settings fragment, if there is
        // one, so its night-mode callback can be set.
        for (int i = 0; i < tabs.length; i++) {
            MainTab tab = tabs[i];
            tabTitles[i] = getString(tabs[i].titleRes);
            fragments[i] = tab.createFragment();
            if (fragments[i] instanceof SettingsFragment) {
                settingsFragment = (SettingsFragment) fragments[i];
            }
        }

        if (settingsFragment != null) {
            // When night mode is toggled, the status bar color, icon tint, spacer visibility and
            // window background are all refreshed to match the new mode.
            settingsFragment.listener = new SettingsFragment.OnNightModeChangeListener() {
                @Override
                public void onNightModeChanged(boolean nightMode) {
                    int color = getStatusBarColor();
                    setStatusBarColor(color);
                    setLightStatusBarIcons(!nightMode);

                    if (statusBarView != null) {
                        boolean visible = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && currentTab == MainTab.TAB_SETTINGS.position);
                        statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                    View decor = getWindow().getDecorView();
                    if (decor != null) {
                        if (nightMode) {
                            decor.setBackgroundColor(getResources().getColor(R.color.window_bg_night));
                        } else {
                            decor.setBackgroundColor(getResources().getColor(R.color.window_bg));
                        }
                    }
                }
            };
        }

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), tabTitles, fragments);
        tabLayout = (SmartTabLayout) findViewById(R.id.tablayout);
        ViewGroupUtils.setLayoutDirection(tabLayout, View.LAYOUT_DIRECTION_LTR);
        // Each tab view shows its tab's icon and title. Only the settings tab gets a notice
        // holder, and that holder's subscriber is attached to the view; the other tabs get none.
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                final TabItemView tabView = new TabItemView(MainActivity.this);
                tabView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                MainTab tab = tabs[position];
                tabView.iconView.setImageSkin(tab.iconRes);
                tabView.titleView.setText(tab.titleRes);

                NoticeViewHolder holder = null;
                switch (tab) {
                    case TAB_SETTINGS: {
                        MessageNoticeHolder noticeHolder = new MessageNoticeHolder(tabView);
                        noticeHolder.subscriber = new MessageNoticeSubscriber(tab, noticeHolder);
                        holder = noticeHolder;
                        break;
                    }
                    default:
                        break;
                }

                if (holder != null) {
                    tabView.subscriber = holder.subscriber;
                }
                return tabView;
            }
        });
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position, boolean selected) {
                // Every click, including one on the tab that is already selected, is saved as the
                // tab to restore on the next launch.
                saveLastTab(position);
                // Clicking the selected tab again asks its fragment to refresh instead of
                // switching pages.
                if (selected) {
                    fragments[position].onRefresh();
                    return;
                }

                currentTab = position;
                TabSelection.SingletonHolder.instance.selectedTab = currentTab;
                // Reaching the follow tab makes the floating follow guide unneeded, so it is
                // removed.
                if (currentTab == MainTab.TAB_FOLLOW.position && guideHelper != null) {
                    guideHelper.removeGuide();
                }

                TabItemView tabView = (TabItemView) tabLayout.getTabAt(position);
                tabView.playBounce();
            }
        });

        // Swiping is disabled, so pages change only through tab clicks or setCurrentItem calls.
        mViewPager.setPagingEnabled(false);
        // A limit of one less than the tab count keeps every tab's fragment alive; for example,
        // with four tabs three offscreen pages are kept.
        mViewPager.setOffscreenPageLimit(tabs.length - 1);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mViewPager.setAdapter(adapter);

        // The tab bar is linked after the adapter is set, so it can build one tab view per adapter
        // page.
        tabLayout.setViewPager(mViewPager);
        // An open_show_follow launch overrides the restored tab and saves the follow tab as the
        // new last tab.
        if (getIntent().getBooleanExtra("open_show_follow", false)) {
            mViewPager.setCurrentItem(MainTab.TAB_FOLLOW.position);
            saveLastTab(MainTab.TAB_FOLLOW.position);
            currentTab = MainTab.TAB_FOLLOW.position;
        } else {
            mViewPager.setCurrentItem(currentTab);
        }

        ActivityConfig config = ConfigCache.Holder.getInstance().answerConfig.get();
        // The answer entry is shown only when an answer config exists and is open; AnswerEvent can
        // change this later.
        if (config != null && config.getIsOpen()) {
            IconLoader.prefetchIcons();
            IconLoader.setIcon(mIvAnswerEnter, AnswerLogo.ENTRY_ICON);
            mIvAnswerEnter.setVisibility(View.VISIBLE);
        } else {
            mIvAnswerEnter.setVisibility(View.GONE);
        }

        boolean guidanceShowed = PrefsUtils.getBoolean("guidance", "find_follow_guide", false);
        // On later launches the done event is posted sticky, so subscribers that register
        // afterwards still receive it. On the first launch the flag is saved before the guide
        // dialog shows, so the dialog appears only once, and the event is posted when the dialog
        // is dismissed.
        if (guidanceShowed) {
            EventBus.getDefault().postSticky(new FollowGuideDoneEvent());
        } else {
            PrefsUtils.putBoolean("guidance", "find_follow_guide", true);
            UserGuideDialog dialog = new UserGuideDialog(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    EventBus.getDefault().post(new FollowGuideDoneEvent());
                }
            });
            dialog.show();
        }

        // Intent routing runs last, after the pager and tabs exist, because handleIntent may
        // switch pages.
        handleIntent(intent);
    }

    @OnClick(R.id.question_enter)
    public void enterQuestion() {
        AnalyticsManager.getInstance().reportEvent("answerSuspensionClick", null, false);
        AnswerLauncher.launch(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending flag is used up on the first resume after it is set. The message count is
        // fetched only for a logged-in user, but the flag is cleared either way.
        if (NewsApplication.getInstance().messageCenterPending) {
            if (UserHelper.isLoggedIn()) {
                MessageCenterHelper.fetchNewMessageCount();
            }
            NewsApplication.getInstance().messageCenterPending = false;
        }

        boolean showed = PrefsUtils.getBoolean("guidance", "setting_indicator_showed", false);
        // Until the settings tab has been visited, each resume posts a sticky FlagHolder(true)
        // again so the indicator stays on.
        if (!showed) {
            indicatorPending = true;
            EventBus.getDefault().postSticky(new FlagHolder(true));
        }
    }

    @Override
    public final Event createEvent() {
        // Every subscriber method below runs on the main thread, so it can change views directly.
        return new Event() {

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ReloadEvent event) {
                // The dialog waits until the thread is idle; by then the activity may be
                // finishing, which is why isFinishing is checked.
                ThreadPools.runWhenIdle(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        new CommonConfirmDialog.Builder(MainActivity.this)
                                .setMessage(R.string.news_low_version_tooltip)
                                .setPositiveButton(R.string.news_low_version_upgrade_button, new CommonConfirmDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        UpdatePrompter.Holder.getInstance();
                                        // The store page opens from the activity the tracker
                                        // reports as current, which may not be this one.
                                        AppUtils.openUri(ActivityTracker.InstanceHolder.getInstance().getActivity(), "https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                                    }
                                })
                                .setNegativeButton(R.string.news_low_version_skip_button)
                                .dialog
                                .show();
                    }
                });
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onClickPostGuideEvent(final SyncEvent event) {
                if (mViewPager.getCurrentItem() != MainTab.TAB_FOLLOW.position) {
                    mViewPager.setCurrentItem(MainTab.TAB_FOLLOW.position);
                    TabItemView tabView = (TabItemView) tabLayout.getTabAt(MainTab.TAB_FOLLOW.position);
                    if (tabView != null) {
                        tabView.playBounce();
                    }
                }
                saveLastTab(MainTab.TAB_FOLLOW.position);
                guideHelper.removeGuide();
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onEvent(MediaFollowEvent event) {
                GuideOverlayHelper helper = guideHelper;
                MediaInfo eventMedia = event.media;
                // An unfollow removes the guide only when the unfollowed media is the one the
                // guide currently shows.
                if (!event.following) {
                    if (eventMedia != null && helper.mediaInfo != null && eventMedia.getMediaId() == helper.mediaInfo.getMediaId()) {
                        helper.removeGuide();
                        return;
                    }
                } else {
                    // A follow shows the guide for the last cached media. If there is no cached
                    // media, or the follow tab is already visible, the guide is removed instead.
                    MediaInfo info = MediaFollowManager.takeLastCachedMedia();
                    if (info == null) {
                        helper.removeGuide();
                        return;
                    }
                    if (helper.activity.currentTab == MainTab.TAB_FOLLOW.position) {
                        helper.removeGuide();
                        return;
                    }
                    // Storing the media here lets a later unfollow of the same media remove the
                    // guide.
                    helper.mediaInfo = info;
                    MediaFollowManager.setContentFollowGuidanceShown();
                    if (info == null || info.getIcon() == null) {
                        return;
                    }
                    // The guide icon is already attached: only refresh its image
                    if (helper.guideShown && helper.container != null && helper.container.indexOfChild(helper.guideView) != -1) {
                        Uri uri = Uri.parse(info.getIcon());
                        if (helper.guideView != null) {
                            helper.guideView.setImageURIMeasure(uri);
                        }
                        return;
                    }
                    // The guide view is created once and reused for later follow events; clicking
                    // it posts SyncEvent, which is handled above.
                    if (helper.guideView == null) {
                        helper.guideView = new UIModeDraweeView(helper.activity);
                        helper.guideView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventBus.getDefault().post(new SyncEvent());
                            }
                        });
                        int padding = DeviceUtils.dp2px(helper.activity, 8.5F);
                        int paddingBottom = DeviceUtils.dp2px(helper.activity, 12.0F);
                        helper.guideView.setPadding(padding, padding, padding + 1, paddingBottom);
                    }
                    helper.guideShown = true;
                    Uri uri = Uri.parse(info.getIcon());
                    helper.guideView.setBackgroundResource(R.drawable.main_media_follow_guide_bg);
                    helper.guideView.setVisibility(View.VISIBLE);
                    RoundingParams roundingParams = RoundingParams.fromCornersRadius(12.0F);
                    helper.guideView.getHierarchy().setRoundingParams(roundingParams);
                    helper.guideView.getHierarchy().setPlaceholderImage(R.drawable.news_media_default_icon);
                    helper.guideView.setImageURIMeasure(uri);
                    int iconWidth = helper.activity.getResources()
                            .getDimensionPixelOffset(R.dimen.main_media_follow_guidance_float_icon_width);
                    int iconHeight = helper.activity.getResources()
                            .getDimensionPixelOffset(R.dimen.main_media_follow_guidance_float_icon_height);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
                    // Centers the icon horizontally. Example: a 1080 px wide screen and a 120 px
                    // icon give 540 - 60 = 480.
                    layoutParams.leftMargin = DeviceUtils.getScreenWidth(helper.activity) / 2 - iconWidth / 2;
                    // A negative bottom margin of 5dp makes the icon overlap the top of the tab
                    // bar it sits above.
                    layoutParams.bottomMargin = DeviceUtils.dp2px(helper.activity, -5.0F);
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.tablayout);
                    ((RelativeLayout) helper.activity.findViewById(R.id.layout_main)).addView(helper.guideView, layoutParams);

                    // Fade in while scaling up past full size, then settle back to full size
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.setInterpolator(new LinearInterpolator());
                    AlphaAnimation fadeIn = new AlphaAnimation(0.3F, 1.0F);
                    fadeIn.setDuration(200L);
                    animationSet.addAnimation(fadeIn);
                    // Both scale steps use a pivot of 0.5 of the view's own size, so they scale
                    // about the view's center.
                    ScaleAnimation scaleUp = new ScaleAnimation(0.3F, 1.2F, 0.3F, 1.2F,
                            Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    scaleUp.setDuration(200L);
                    animationSet.addAnimation(scaleUp);
                    ScaleAnimation scaleDown = new ScaleAnimation(1.2F, 1.0F, 1.2F, 1.0F,
                            Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    // This step starts when the first phase ends at 200ms, so the whole set runs
                    // for 300ms.
                    scaleDown.setStartOffset(200L);
                    scaleDown.setDuration(100L);
                    animationSet.addAnimation(scaleDown);
                    // Keeps the final transform in place after the set ends instead of snapping
                    // back.
                    animationSet.setFillAfter(true);
                    helper.guideView.startAnimation(animationSet);
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onEvent(AnswerEvent event) {
                // Events without a config are ignored, which leaves the entry as it is.
                if (event == null || event.activityConfig == null) {
                    return;
                }

                if (!event.activityConfig.getIsOpen()) {
                    mIvAnswerEnter.setVisibility(View.GONE);
                } else {
                    mIvAnswerEnter.setVisibility(View.VISIBLE);
                    IconLoader.prefetchIcons();
                    IconLoader.setIcon(mIvAnswerEnter, AnswerLogo.ENTRY_ICON);
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onEvent(ConfigHolder event) {
                // Switches to the page given by the config's position, then announces the switch
                // to other subscribers.
                if (mViewPager == null || event == null || event.config == null) {
                    return;
                }
                mViewPager.setCurrentItem(event.config.position);
                EventBus.getDefault().post(new TabSwitchedEvent());
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ToggleEvent event) {
                new HotWordTask().retry();
            }
        };
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.main_activity;
    }

    @Override
    public final View createContentView() {
        return null;
    }

    @Override
    public final int getStatusBarColor() {
        // Returns a color resource id. On API 23 and above, the settings tab picks the night or
        // normal background according to the current skin; every other case uses the base
        // activity's color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && currentTab == MainTab.TAB_SETTINGS.position) {
            if (!SkinManager.SkinManagerHolder.instance.defaultSkin) {
                return R.color.bg_for_night;
            } else {
                return R.color.bg;
            }
        }
        return super.getStatusBarColor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event counts; repeats from a held key go to the base handling. A
        // press more than 2000ms after the previous one, or the first press ever, shows an exit
        // hint; a second press within that window finishes. Example: presses at 10000ms and
        // 11500ms are 1500ms apart, so the app exits. Math.abs makes a backward clock jump of more
        // than 2000ms count as a timeout too.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long currentTime = System.currentTimeMillis();
            if (this.lastBackPressTime == -1L || Math.abs(currentTime - this.lastBackPressTime) > 2000L) {
                this.lastBackPressTime = currentTime;
                ToastHelper.showNotifyRes(R.drawable.notify_exit_app, R.string.news_tap_again_to_exit_message);
            } else {
                ToastHelper.dismissToast();
                finish();
            }

            // Back is consumed in both branches, so the base activity never handles it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the sticky events lets the next instance of this screen start without old guide
        // or indicator state.
        AdSdkManager.release();
        FollowGuideDoneEvent followGuideDoneEvent = EventBus.getDefault().getStickyEvent(FollowGuideDoneEvent.class);
        if (followGuideDoneEvent != null) {
            EventBus.getDefault().removeStickyEvent(followGuideDoneEvent);
        }
        FlagHolder flagHolder = EventBus.getDefault().getStickyEvent(FlagHolder.class);
        if (flagHolder != null) {
            EventBus.getDefault().removeStickyEvent(flagHolder);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (finishIfMaintenance(intent)) {
            return;
        }
        handleIntent(intent);
    }

    /**
     * Extras are checked in a fixed order, and at most one branch runs.
     */
    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra("open_from_deeplink", false)) {
            DeeplinkActivity.dispatchSharedLink(this);
        } else if (intent.getBooleanExtra("open_from_splash", false)) {
            SplashTaskManager splashTaskManager = SplashTaskManager.getInstance();
            DeeplinkRequest deeplinkRequest = new DeeplinkRequest();
            deeplinkRequest.data = splashTaskManager.selectedAction;
            deeplinkRequest.source = "splash";
            DeeplinkRouter.route(this, deeplinkRequest);
            // The splash action is cleared after routing, so a later intent cannot route it again.
            splashTaskManager.selectedAction = null;
        } else if (intent.getBooleanExtra("open_from_hot_news_notification", false)) {
            // A notification launch opens the settings tab and reports a widget click with no
            // extra arguments.
            mViewPager.setCurrentItem(MainTab.TAB_SETTINGS.position);

            // Report event
            ArrayMap<String, Object> args = new ArrayMap<>();
            AnalyticsManager.getInstance().reportEvent("widgetSettingClick", args, false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the exit animation applies to every finish, including the
        // maintenance path and the back-press exit.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_to_left_2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On a maintenance launch, onCreate returns before creating fragments.
        if (fragments == null) {
            return;
        }
        for (BaseEventFragment fragment : fragments) {
            // Request codes are passed on with only their low 16 bits, because the support
            // FragmentActivity stores a fragment index above them. Example: 0x20005 becomes 5.
            // Every fragment receives every result and has to filter by code itself.
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        }
    }

    /**
     * Writes the position that onCreate reads back as the starting tab.
     */
    private static void saveLastTab(int position) {
        PrefsUtils.putInt("user_action", "last_tab_position", position);
    }

    private boolean finishIfMaintenance(Intent intent) {
        // A launch flagged for maintenance closes this screen, and the callers then skip all
        // further setup.
        if (intent.getBooleanExtra("open_from_maintenance", false)) {
            finish();
            return true;
        }
        return false;
    }
}
