/*
 * Drives the settings tab. Once the lazy load fires, it binds the item rows, fills each with its
 * current value, and wires the night-mode, push and hot-news switches plus clicks for the profile,
 * messages, favorites, cache clearing and links. Account changes arrive through onChange,
 * setUserVisibleHint and the EventBus subscriber object returned by startPageSession; each
 * refreshes the header or fetches profile counts. The loaded flag set in lazyLoad gates most
 * callbacks, because the bound views exist only after it. Two guide popups are chained through the
 * guidance preferences, so the media guide must be acknowledged before the user-info guide can
 * appear.
 */
package com.ixriza.news.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.bussiness.framework.core.common.cache.SoftCache;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.FileUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.answer.AnswerNavigator;
import com.ixriza.news.base.holder.MarkerThree;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.http.service.news.NewsApiRequest;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.component.loading.LoadingDialog;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.component.user.model.Article;
import com.ixriza.news.base.component.user.model.ImageSet;
import com.ixriza.news.base.component.user.model.InteractionStats;
import com.ixriza.news.base.component.user.model.UserInfo;
import com.ixriza.news.base.config.ConfigCache;
import com.ixriza.news.base.config.model.api.ApiSettings;
import com.ixriza.news.base.config.model.appcenter.RatingSettings;
import com.ixriza.news.base.event.PositionEvent;
import com.ixriza.news.base.event.ToggleEvent;
import com.ixriza.news.base.ui.component.lazy.LazyFragment;
import com.ixriza.news.base.ui.dialog.ActionSheetDialog;
import com.ixriza.news.base.ui.widget.BaseScrollView;
import com.ixriza.news.base.ui.widget.TipBubbleView;
import com.ixriza.news.base.ui.widget.misc.FrescoRoundImageView;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.config.RatingPrompter;
import com.ixriza.news.config.model.HotWidgetConfig;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.region.RegionChooseActivity;
import com.ixriza.news.news.region.RegionManager;
import com.ixriza.news.news.region.model.Region;
import com.ixriza.news.push.PushManager;
import com.ixriza.news.report.EventReporter;
import com.ixriza.news.settings.fontsize.FontSize;
import com.ixriza.news.settings.fontsize.FontSizeAdapter;
import com.ixriza.news.settings.fontsize.FontSizeItem;
import com.ixriza.news.settings.fontsize.FontSizeSelector;
import com.ixriza.news.settings.fontsize.FontSizeItemClickListener;
import com.ixriza.news.settings.hotnews.BooleanFlag;
import com.ixriza.news.settings.hotnews.HotNewsService;
import com.ixriza.news.settings.messagecenter.MessageCenterActivity;
import com.ixriza.news.settings.messagecenter.MessageCenterHelper;
import com.ixriza.news.settings.personnal.PersonInfoEditActivity;
import com.ixriza.user.event.UserChangeEvent;
import com.ixriza.user.sdk.UserSdk;
import com.ixriza.user.sdk.callback.UserCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends LazyFragment {

    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.settings_item_clear_cache)
    SettingsItem mItemClearCache;
    @BindView(R.id.qa_enter)
    SettingsItem mItemAnswerEnter;
    @BindView(R.id.iv_edit_indicator)
    ImageView mIvEditIndicator;
    @BindView(R.id.tv_username)
    TextView mTvUserName;
    @BindView(R.id.avartar_view)
    FrescoRoundImageView mCircularAvatar;
    @BindView(R.id.settings_item_medias)
    SettingsItem mItemMedias;
    @BindView(R.id.settings_item_region)
    SettingsItem mItemRegion;
    @BindView(R.id.settings_item_night_node)
    SettingsItem mItemNightMode;
    @BindView(R.id.settings_item_font_size)
    SettingsItem mItemFontSize;
    @BindView(R.id.settings_item_push)
    SettingsItem mItemPush;
    @BindView(R.id.settings_item_hot_pot)
    SettingsItem mItemHotNews;
    @BindView(R.id.settings_item_feedback)
    SettingsItem mItemFeedback;
    @BindView(R.id.settings_item_privacy_policy)
    SettingsItem mItemPrivacyPolicy;
    @BindView(R.id.settings_item_terms_of_service)
    SettingsItem mItemTermsOfService;
    @BindView(R.id.settings_item_rating)
    SettingsItem mItemRating;
    @BindView(R.id.tv_new_message)
    TextView mTvNewMessage;
    @BindView(R.id.tv_login_out)
    TextView mTvLoginOut;
    @BindView(R.id.tv_like_num)
    TextView mTvLikeNum;
    @BindView(R.id.scroll_view)
    BaseScrollView mScrollView;



    /**
     * Avatar URL from the last updateLoginState call. It is handed to PersonInfoEditActivity so
     * the editor opens with the current picture, and it is null when logged out or when the user
     * has no original image.
     */
    private String avatarUrl;
    /**
     * Re-entry guard: updateCacheSizeValue and onClearCache each return early while either this
     * flag or isClearingCache is true.
     */
    private boolean isCalculatingCache = false;
    /*
        popup window
     */
    PopupWindow mediasGuidePopup, userInfoGuidePopup;
    /**
     * Runs the 700 ms delayed switch work; onDestroy removes every pending callback from it.
     */
    Handler handler = new Handler();
    private boolean isClearingCache = false;
    /**
     * These two fields cache the preference read in showHotWidgetGuide, so the preference is read
     * at most once per fragment instance.
     */
    private boolean hasCheckedHotWidgetPref = false;
    private boolean isHotWidgetFirstShow = true;
    private Unbinder unbinder;
    /**
     * Optional host callback that receives the new night-mode state after the skin flag changes;
     * when it is null, nobody is notified.
     */
    public OnNightModeChangeListener listener;

    @Override
    public final int getLayoutResId() {
        return R.layout.settings_fragment;
    }

    @Override
    public final boolean shouldRegisterUserSdk() {
        return true;
    }

    @Override
    public final void lazyLoad() {
        // Set before the view check, so the subscribers and lifecycle callbacks that test loaded
        // start acting even when no view is available to bind.
        loaded = true;
        if (getView() != null) {
            // After this line the bound fields are non-null until onDestroyView unbinds them.
            unbinder = ButterKnife.bind(this,getView());
            mItemMedias.setKey(getString(R.string.news_media_followed_list_view_title));
            // region
            {
                mItemRegion.setKey(getString(R.string.news_setting_region_button));
                updateRegionValue();
            }
            // night mode
            {
                mItemNightMode.setKey(getString(R.string.news_setting_night_mode_title));
                mItemNightMode.showSwitch();
                // Checked means night: the switch shows the inverse of defaultSkin, and
                // setDefaultSkin below receives the inverse of isChecked.
                mItemNightMode.setSwitchState(!SkinManager.SkinManagerHolder.instance.defaultSkin);
                mItemNightMode.setOnSwitchListener((buttonView, isChecked) -> {
                    final Activity activity = getActivity();
                    if (activity != null) {
                        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
                        // The decor view is faded out and removed while the skin changes; the
                        // switch is re-enabled only in the fade's finish callback.
                        NewsUtils.fadeOutAndRemove(activity, rootView,
                                new NewsUtils.OnFinishListener() {
                                    @Override
                                    public void onFinish() {
                                        mItemNightMode.enableSwitch();
                                    }
                                });
                        // SettingsManager is notified before the skin flag flips, and the host
                        // listener is told afterwards with the checked state.
                        SettingsManager.getInstance().notifyLightModeChanged();
                        SkinManager.SkinManagerHolder.instance.setDefaultSkin(!isChecked);
                        if (listener != null){
                            listener.onNightModeChanged(isChecked);
                        }
                    }
                });
            }
            // push
            {
                mItemPush.setKey(getString(R.string.news_setting_push_notification_title));
                mItemPush.showSwitch();
                mItemPush.setOnSwitchListener((buttonView, isChecked) -> {
                    // The push change is applied 700 ms after the toggle, together with
                    // re-enabling the switch; the null check covers the view being unbound during
                    // that delay. The tip, by contrast, updates at once.
                    handler.postDelayed(() -> {
                        if (mItemPush != null) {
                            mItemPush.enableSwitch();
                        }
                        PushManager.getInstance().applySwitch(isChecked);
                    }, 700);
                    mItemPush.setTipVisibility(isChecked ? View.GONE : View.VISIBLE);
                });
                // The initial state comes from PushManager, and the turn-off tip is visible only
                // while push is off.
                boolean switchState = PushManager.getInstance().isEnabled();
                mItemPush.setSwitchState(switchState);
                mItemPush.setTip(getString(R.string.news_setting_push_notification_turn_off_message));
                mItemPush.setTipVisibility(switchState ? View.GONE : View.VISIBLE);
            }
            //apply setting
            {
                // The row is shown only when the cached remote settings exist and report the hot
                // widget switch on; a null cache entry hides it.
                ApiSettings apiSettings = ConfigCache.Holder.getInstance().apiSettings.get();
                boolean isConfigOn = apiSettings != null && apiSettings.isHotWidgetSwitchOn();
                if (isConfigOn) {
                    mItemHotNews.setVisibility(View.VISIBLE);
                } else {
                    mItemHotNews.setVisibility(View.GONE);
                }
                mItemHotNews.setKey(getString(R.string.news_setting_hot_news_notification_title));
                mItemHotNews.showSwitch();
                // The switch shows the stored user choice even when the row is hidden. The service
                // starts only when both the stored choice and the remote switch are on, so a
                // stored true with the config off stops the service.
                boolean keepHotNews = SettingsManager.getInstance().settingsStore.getHotPotSetting().getIsEnable();
                mItemHotNews.setSwitchState(keepHotNews);
                keepHotNews = keepHotNews && isConfigOn;
                toggleHotNewsService(keepHotNews);
                // Runs after visibility and switch state are set, because the guide checks both.
                showHotWidgetGuide();
                mItemHotNews.setOnSwitchListener((buttonView, isChecked) -> {
                    // After 700 ms the choice is written both to the in-memory store and as JSON
                    // under the HotPotSetting key. Reporting and starting or stopping the service
                    // happen immediately.
                    handler.postDelayed(() -> {
                        if (mItemHotNews != null) {
                            mItemHotNews.enableSwitch();
                        }
                        // persist the switch state as JSON
                        HotPotSetting hotNewsSetting = new HotPotSetting();
                        hotNewsSetting.setIsEnable(isChecked);
                        SettingsPrefs store = SettingsManager.getInstance().settingsStore;
                        store.hotPotSetting = hotNewsSetting;
                        String json = new Gson().toJson(hotNewsSetting);
                        store.preferences.edit().putString("HotPotSetting", json).apply();
                    }, 700);
                    EventReporter.reportHotNotificationFinished(isChecked);
                    toggleHotNewsService(isChecked);
                });
            }
            // font size
            {
                mItemFontSize.setKey(getString(R.string.news_setting_set_font_size_title));
                updateFontSizeValue();
            }
            // clear cache
            {
                mItemClearCache.setKey(getString(R.string.news_setting_clear_cache_title));
                mItemClearCache.hideDivider();
                updateCacheSizeValue();
            }
            // answer
            {
                mItemAnswerEnter.setKey(getResources().getString(R.string.news_setting_answer_title));
                mItemAnswerEnter.hideDivider();
            }
            // feedback
            {
                mItemFeedback.setKey(getString(R.string.news_setting_feedback_title));
            }
            // terms of service
            {
                mItemTermsOfService.setKey(getString(R.string.news_terms_of_service_linkbutton));
            }
            // privacy policy
            {
                mItemPrivacyPolicy.setKey(getString(R.string.news_privacy_policy_linkbutton));
            }
            // rating
            {
                mItemRating.setKey(getString(R.string.news_setting_evaluate_title));
                mItemPrivacyPolicy.hideDivider();

                if ("googlePlay".equals("Huawei App Store") || "googlePlay".equals("HiFolder")) {
                    mItemRating.setVisible(View.GONE);
                }
            }
            // On each scroll, a guide is dismissed once scrollY exceeds its anchor's Y and is
            // re-requested otherwise. The show methods return early when the guide is already
            // showing or already acknowledged, so repeated calls are harmless.
            mScrollView.setOnScrollListener(scrollY -> {
                if (scrollY > mItemMedias.getY()) {
                    if (mediasGuidePopup != null && mediasGuidePopup.isShowing()) mediasGuidePopup.dismiss();
                } else showMediasGuide(getContext(), mItemMedias.getKeyView());
                if (scrollY >  mTvLikeNum.getY()) {
                    if (userInfoGuidePopup != null && userInfoGuidePopup.isShowing())
                        userInfoGuidePopup.dismiss();
                } else {
                    showUserInfoGuide(getContext(), mTvLikeNum);
                }
            });
            if (getActivity() != null && getActivity().getApplicationContext() != null) {
                if (getActivity() != null && getActivity().getApplicationContext() != null) {
                    // Shows the version title followed by " V" and the version name from AppUtils.
                    String versionName = getString(R.string.news_setting_current_version_title) + " V" + AppUtils.getVersionName(getContext());
                    mTvVersion.setText(versionName);
                }

            }
        }

        // Header state is refreshed on every lazy load, and the unread-count request is made only
        // for a logged-in user.
        updateLoginState(UserHelper.isLoggedIn());
        if (UserHelper.isLoggedIn())
            MessageCenterHelper.fetchNewMessageCount();
    }

    @Override
    public final Event startPageSession() {
        // The returned object carries main-thread EventBus subscribers. Each returns early until
        // lazyLoad has set loaded, because the views they touch are bound there.
        return new Event() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(ToggleEvent event) {
                if (!loaded)
                    return;
                // A toggle event refreshes the region label and asks the server again for the hot
                // widget switch.
                updateRegionValue();
                RequestBuilder request = NewsApiRequest.create(HotWidgetConfig.class);
                request.path = "article/hotWidgetSwitch";
                request.post(new ApiCallback<HotWidgetConfig>() {
                    @Override
                    public void onData(HotWidgetConfig data) {
                        super.onData(data);
                        if(data != null) {
                            // The response is merged into the cached ApiSettings, creating a new
                            // instance when the cache is empty, so later reads see the new switch.
                            // A BooleanFlag is then posted, which the BooleanFlag handler below
                            // reacts to while subscribed.
                            SoftCache<ApiSettings> apiSettingsCache = ConfigCache.Holder.getInstance().apiSettings;
                            ApiSettings settings = apiSettingsCache.get();
                            if (settings == null) {
                                settings = new ApiSettings();
                            }
                            settings.setHotWidgetSwitch(data.getHotWidgetSwitch());
                            apiSettingsCache.set(settings);
                            boolean isOn = data.isSwitchOn();
                            EventBus.getDefault().post(new BooleanFlag(isOn));
                        }
                    }
                });
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(PositionEvent event) {
                if (!loaded)
                    return;
                // The event index is the unread count: 5 shows "5", 120 shows "99+", and zero or a
                // negative value hides the badge and clears its text.
                boolean unReadMessage = (event.index > 0);
                if (unReadMessage) {
                    int unReadCount = event.index;
                    mTvNewMessage.setText(unReadCount > 99 ? "99+" : String.valueOf(unReadCount));
                    mTvNewMessage.setVisibility(View.VISIBLE);
                } else {
                    mTvNewMessage.setText("");
                    mTvNewMessage.setVisibility(View.GONE);
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(BooleanFlag event) {
                if (!loaded)
                    return;
                // Enabling shows the row, retries the guide, and starts the service only if the
                // user's switch is on. Disabling hides the row and stops the service regardless of
                // the switch.
                if (event.enabled) {
                    mItemHotNews.setVisibility(View.VISIBLE);
                    showHotWidgetGuide();
                    toggleHotNewsService(mItemHotNews.getSwitchState());
                } else {
                    mItemHotNews.setVisibility(View.GONE);
                    toggleHotNewsService(false);
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onMessageEvent(MarkerThree event) {
                if (!loaded)
                    return;
                // Refetches the user from the SDK; only after success are the header and profile
                // counts refreshed.
                UserSdk.fetchUser(new UserCallback() {
                    @Override
                    public final void onSuccess() {
                        super.onSuccess();
                        UserSdk.updateUser();
                        updateLoginState(UserHelper.isLoggedIn());
                        fetchUserProfile();
                    }

                });
            }
        };
    }

    /**
     * Reports the hot-notification state once per install: only when the row is visible and
     * switched on, and only while setting_widget_switch_first_show in news_sp_main is still true.
     * The flag is read from preferences on the first call and kept in fields after that. It is
     * written false as soon as the report is sent, so later calls do nothing.
     */
    public final void showHotWidgetGuide() {
        if (mItemHotNews.getVisibility() == View.VISIBLE && mItemHotNews.getSwitchState()) {
            boolean isFirstShow;
            if (hasCheckedHotWidgetPref) {
                isFirstShow = isHotWidgetFirstShow;
            } else {
                hasCheckedHotWidgetPref = true;
                isHotWidgetFirstShow = PrefsUtils.getBoolean("news_sp_main", "setting_widget_switch_first_show", true);
                isFirstShow = isHotWidgetFirstShow;
            }
            if (isFirstShow) {
                EventReporter.reportHotNotificationFinished(mItemHotNews.getSwitchState());
                isHotWidgetFirstShow = false;
                PrefsUtils.putBoolean("news_sp_main", "setting_widget_switch_first_show", false);
            }
        }
    }

    private void updateRegionValue() {
        if (mItemRegion == null)
            return;
        // Shows the selected region's name, or a fallback string when none is selected. The null
        // check lets event handlers call this before binding has happened.
        Region localRegion = RegionManager.getInstance().selectedRegion;
        mItemRegion.setValue(localRegion != null ? localRegion.getName() : getString(R.string.news_setting_no_region_info));
    }

    private void updateFontSizeValue() {
        if (mItemFontSize == null)
            return;
        // The label is SettingsManager's display name for the stored FontSize.
        FontSize fontSize = SettingsManager.getInstance().settingsStore.fontSize;
        mItemFontSize.setValue(SettingsManager.getInstance().getFontSizeName(fontSize));
    }

    //update login state
    private void updateLoginState(final boolean isLoggedIn) {
        // Logged in: nickname at 18sp, edit indicator and logout shown, avatar from the original
        // image URL if present. Logged out: login prompt at 15sp, and the like count is cleared. A
        // logged-in user whose info is null leaves the texts unchanged but still clears the
        // avatar, because url stays null.
        String url = null;
        if (isLoggedIn) {
            UserInfo info = (UserInfo) UserSdk.getUser();
            if (info != null) {
                mTvUserName.setText(info.getNickname());
                mTvUserName.setTextSize(18);
                mIvEditIndicator.setVisibility(View.VISIBLE);
                mTvLoginOut.setVisibility(View.VISIBLE);
                ImageSet setAvatar = info.getAvatar();
                if (setAvatar != null && setAvatar.original != null) {
                    url = setAvatar.original.url;
                }
            }
        } else {
            mTvUserName.setText(R.string.news_login_tooltip);
            mTvUserName.setTextSize(15);
            mIvEditIndicator.setVisibility(View.GONE);
            mTvLikeNum.setText("");
            mTvLoginOut.setVisibility(View.GONE);
        }

        // Kept for the profile editor launches and passed to the avatar view; a null value clears
        // the picture.
        this.avatarUrl = url;
        mCircularAvatar.setImageURI(url);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible refetches the like and comment counts and tries both guides; becoming
        // hidden dismisses any guide popup that is showing.
        if (isVisibleToUser) {
            fetchUserProfile();
            if (mItemMedias != null)
                showMediasGuide(getContext(), mItemMedias.getKeyView());
            showUserInfoGuide(getContext(), mTvLikeNum);
        } else {
            if (mediasGuidePopup != null && mediasGuidePopup.isShowing()) mediasGuidePopup.dismiss();
            if (userInfoGuidePopup != null && userInfoGuidePopup.isShowing()) userInfoGuidePopup.dismiss();
        }
    }

    /**
     * Posts to user/getProfile only for a logged-in user and renders the returned interaction
     * counts into mTvLikeNum with the numbers highlighted.
     */
    private void fetchUserProfile() {
        if (UserHelper.isLoggedIn()) {
            RequestBuilder request = NewsApiRequest.create(Article.class);
            request.path = "user/getProfile";
            request.post(new ApiCallback<Article>() {
                @Override
                public void onData(Article data) {
                    super.onData(data);
                    // mTvLikeNum is unbound once the page's view is gone (the fragment detached).
                    if (data != null && data.getInteraction() != null && mTvLikeNum != null) {
                        final InteractionStats stats = data.getInteraction();
                        // The prompt is a template in which ${1} marks the comment count and ${2}
                        // marks the like count.
                        String likeNumInfo = getResources().getString(R.string.news_setting_user_info_prompt);
                        // Both spans only restyle their range, with no underline and a fixed
                        // highlight color; their click handlers do nothing.
                        ClickableSpan commentSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#ffb533"));
                            }
                        };
                        ClickableSpan likeSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(Color.parseColor("#ffb533"));
                            }
                        };
                        // Order matters: ${1} is replaced first, then likeStart is found in that
                        // string before ${2} is replaced. With the template "a ${1} b ${2}", 3
                        // comments and 12 likes, the steps give "a 3 b ${2}", commentStart 2 and
                        // likeStart 6, then the final text "a 3 b 12" with spans [2,3) and [6,8).
                        // commentStart is the first occurrence of the count's digits in the text.
                        likeNumInfo = likeNumInfo.replace("${1}", "" + stats.getCommentCount());
                        int commentStart = likeNumInfo.indexOf("" + stats.getCommentCount());
                        int likeStart = likeNumInfo.indexOf("${2}");
                        likeNumInfo = likeNumInfo.replace("${2}", "" + stats.getLikeCount());
                        SpannableString likeNumSpan = new SpannableString(likeNumInfo);
                        likeNumSpan.setSpan(commentSpan, commentStart, commentStart + String.valueOf(stats.getCommentCount()).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        likeNumSpan.setSpan(likeSpan, likeStart, likeStart + String.valueOf(stats.getLikeCount()).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvLikeNum.setText(likeNumSpan);
                        mTvLikeNum.setVisibility(View.VISIBLE);
                    }
                }

                // Both overrides only delegate, so errors get the base ApiCallback handling and
                // the like text stays as it was.
                @Override
                public boolean shouldHandleError(String errorCode, String message) {
                    return super.shouldHandleError(errorCode, message);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }

    /**
     * Measures the image cache folder synchronously on the calling thread and writes the formatted
     * size into the clear-cache row.
     */
    private void updateCacheSizeValue() {
        //return immediately if cache calculating is in progress
        if (isCalculatingCache || isClearingCache) {
            return;
        }

        isCalculatingCache = true;
        if (getActivity() == null) {
            return;
        }

        // The folder is walked before the flag is reset, so no second calculation or clear can
        // start in between.
        String fileSize = FileUtils.formatFileSize(FileUtils.getFolderSize(SettingsManager.getInstance().getImageCacheDir(getActivity())));
        isCalculatingCache = false;
        // The activity is checked again after the folder walk, and the row is null-checked in case
        // the view has been unbound.
        if (getActivity() == null) {
            return;
        }
        if (mItemClearCache != null) {
            mItemClearCache.setValue(fileSize);
        }
    }

    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The cache size is recalculated each time the menu becomes visible, but only after
        // lazyLoad has run.
        if (!menuVisible || !loaded)
            return;
        updateCacheSizeValue();
    }

    @Override
    public void onChange(UserChangeEvent event) {
        super.onChange(event);
        if (!loaded)
            return;
        // A null event counts as logged out.
        boolean isLoggedIn = event != null && event.loggedIn;
        // update user info
        updateLoginState(isLoggedIn);
        // fetch user profile for updating the number of user likes
        fetchUserProfile();

        // Fetch newest message when user just login in
        if (isLoggedIn) {
            MessageCenterHelper.fetchNewMessageCount();
        } else{
            MessageCenterHelper.clearUnreadCount();
        }
        showUserInfoGuide(getContext(),mTvLikeNum);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded)
            return;
        // Resynced from the global skin flag on every resume, so the switch matches a skin change
        // made on another screen.
        mItemNightMode.setSwitchState(!SkinManager.SkinManagerHolder.instance.defaultSkin);
        updateCacheSizeValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views back to null; the null checks in delayed and network
        // callbacks rely on this.
        if (unbinder!= null){
            unbinder.unbind();
        }
    }

    @OnClick
    void onAvatarClick() {
        // Logged out, this starts login. Logged in, it marks the user-info guide as seen, opens
        // the profile editor with the cached avatar URL and the current nickname, and dismisses
        // that guide. onUserAreaClick and onUserNameClick behave the same way.
        if (!UserHelper.isLoggedIn()) {
            goToLoginOrRedirect();
            return;
        }
        if (getContext() == null)
            return;
        PrefsUtils.putBoolean("guidance", "my_user_info_guidance", true);
        UserInfo userInfo = (UserInfo) UserSdk.getUser();
        if (userInfo != null)
            PersonInfoEditActivity.start(getContext(),avatarUrl,userInfo.getNickname());

        if (userInfoGuidePopup != null && userInfoGuidePopup.isShowing()) userInfoGuidePopup.dismiss();
    }

    @OnClick
    void onUserAreaClick() {
        if (!UserHelper.isLoggedIn()) {
            goToLoginOrRedirect();
            return;
        }
        if (getContext() == null)
            return;
        PrefsUtils.putBoolean("guidance", "my_user_info_guidance", true);
        UserInfo userInfo = (UserInfo) UserSdk.getUser();
        if (userInfo != null)
            PersonInfoEditActivity.start(getContext(),avatarUrl,userInfo.getNickname());

        if (userInfoGuidePopup != null && userInfoGuidePopup.isShowing()) userInfoGuidePopup.dismiss();

    }

    @OnClick
    void onLoginOut() {
        // Only acts when logged in; logout hands off to the UserHelper interceptor.
        if (UserHelper.isLoggedIn()) {
            logout();
        }
    }

    @OnClick
    void onUserNameClick() {
        if (!UserHelper.isLoggedIn()) {
            goToLoginOrRedirect();
            return;
        }
        if (getContext() == null)
            return;
        PrefsUtils.putBoolean("guidance", "my_user_info_guidance", true);
        UserInfo userInfo = (UserInfo) UserSdk.getUser();
        if (userInfo != null)
           PersonInfoEditActivity.start(getContext(),avatarUrl,userInfo.getNickname());

        if (userInfoGuidePopup != null && userInfoGuidePopup.isShowing()) userInfoGuidePopup.dismiss();

    }

    @OnClick
    void onClearCache() {
        // Returns unless ClickGuard.isFastClick() is true, or when the row already reads "0 B". It
        // also returns while a calculation or a clear is running.
        if (!ClickGuard.isFastClick() || TextCheckUtils.equalsNullSafe(mItemClearCache.getValue(), "0 B")) {
            return;
        }

        //return directly when image clearing caches is in progress
        if (isClearingCache || isCalculatingCache) {
            return;
        }

        // The clear runs synchronously behind a loading dialog: the Fresco disk caches and the
        // navigator history are cleared, the row is set to the formatted zero size, and an
        // analytics event is logged before the flag is reset.
        isClearingCache = true;
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        //clear fresco cache
        Fresco.getImagePipeline().clearDiskCaches();
        NewsNavigator.getInstance().clearHistory();
        // The folder is measured after the Fresco clear call, and the result only feeds the
        // analytics value. That value is size / 1024 / 1024 * 100, truncated to int, so 5242880
        // gives 500.
        double cacheSize = FileUtils.getFolderSize(SettingsManager.getInstance().getImageCacheDir(getContext()));
        String cacheSizeText = FileUtils.formatFileSize(0L);
        mItemClearCache.setValue(cacheSizeText);
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("cache", (int) (cacheSize / 1024d / 1024d * 100));
        AnalyticsManager.getInstance().logEvent("setCleanCacheFinished", map, false);
        dialog.dismiss();
        ToastHelper.showStatusRes(true,R.string.news_clear_cache_success_message);
        isClearingCache = false;
    }

    /**
     * Not logged in: runs beforeLogin and asks UserHelper to gate the action with "settings" as
     * the source. Logged in: goes to logout.
     */
    private void goToLoginOrRedirect() {
        if (!UserHelper.isLoggedIn()) {
            beforeLogin();
            UserHelper.allowAction(getActivity(), "settings");
        } else {
           logout();
        }
    }

    private void logout(){
        FragmentActivity activity = getActivity();
        // When no interceptor is set, logout does nothing.
        if(UserHelper.interceptor != null){
            UserHelper.interceptor.onEnter(activity);
        }
    }
    @OnClick
    void onMyMessageClick() {

        if (!ClickGuard.isFastClick()) {
            return;
        }

        // The message center requires login; a logged-out tap starts the same login flow as the
        // profile clicks.
        if (!UserHelper.isLoggedIn()) {
            beforeLogin();
            UserHelper.allowAction(getActivity(), "settings");
            return;
        }

        Activity activity = getActivity();
        if(activity == null){
            return;
        }
        Intent i = new Intent(activity, MessageCenterActivity.class);
        activity.startActivity(i);
    }

    @OnClick
    void onMyFavoritesClick() {

        if (!ClickGuard.isFastClick()) {
            return;
        }

        // Favorites require login, while history below opens without any login check.
        if (!UserHelper.isLoggedIn()) {
            beforeLogin();
            UserHelper.allowAction(getActivity(), "settings");
        } else {
            NewsNavigator.getInstance().openFavorites(getActivity());
        }
    }

    @OnClick
    void onMyHistoryClick() {

        if (!ClickGuard.isFastClick()) {
            return;
        }

        NewsNavigator.getInstance().openHistory(getActivity());
    }

    @OnClick
    void onFontSize() {
        // Builds an action sheet whose first item is a title with no size, followed by four sizes
        // from SMALL to SLARGE. FontSizeItemClickListener receives the selector and the callback,
        // and the callback refreshes the row label only while the page is loaded.
        final FontSizeSelector fontSizeSelector = FontSizeSelector.Holder.getInstance();
        FragmentActivity context = getActivity();
        FontSizeSelector.Callback2 callback = new FontSizeSelector.Callback2() {
            @Override
            public void onFontSizeChanged() {
                if (!loaded)
                    return;
                updateFontSizeValue();
            }
        };
        List<FontSizeItem> items = new ArrayList<>();
        items.add(FontSizeItem.create(R.string.news_detail_set_font_size_title, null));
        items.add(FontSizeItem.create(R.string.news_text_size_small, FontSize.SMALL));
        items.add(FontSizeItem.create(R.string.news_text_size_medium, FontSize.MIDDLE));
        items.add(FontSizeItem.create(R.string.news_text_size_large, FontSize.LARGE));
        items.add(FontSizeItem.create(R.string.news_text_size_huge, FontSize.SLARGE));
        FontSizeAdapter adapter = new FontSizeAdapter(items);
        ActionSheetDialog<FontSizeItem> dialog = new ActionSheetDialog<>(context);
        dialog.adapter = adapter;
        dialog.listener = new FontSizeItemClickListener(fontSizeSelector, callback);
        dialog.show();
    }

    @OnClick
    void qaEnter() {
        // Logs the click with type dayTime or nightTime, taken from the current skin, before
        // opening the answer screen.
        boolean isDay = SkinManager.SkinManagerHolder.instance.defaultSkin;
        String mode = isDay ? "dayTime" : "nightTime";
        Map<String, Object> map = new ArrayMap<>();
        map.put("type", mode);
        AnalyticsManager.getInstance().logEvent("answerEventClick", map, false);
        AnswerNavigator.openAnswer(getActivity());
    }

    @OnClick
    void onMyMediasClick() {
        if (!ClickGuard.isFastClick()) {
            return;
        }
        // Tapping the row while its guide is showing dismisses the guide and sets
        // my_medias_guidance, which unlocks the user-info guide.
        if (mediasGuidePopup != null && mediasGuidePopup.isShowing()) {
            mediasGuidePopup.dismiss();
            PrefsUtils.putBoolean("guidance", "my_medias_guidance", true);
        }

        FragmentActivity activity = getActivity();
        if(activity == null)
            return;
        NewsNavigator.getInstance().openFollowedMedia(activity);
    }

    @OnClick
    void onChangeRegionClick() {
        if (!ClickGuard.isFastClick()) {
            return;
        }
        Activity activity = getActivity();
        if(activity == null)
            return;
        Intent intent = new Intent(activity, RegionChooseActivity.class);
        // Passes "settings" as the open_source extra.
        intent.putExtra("open_source", "settings");
        activity.startActivity(intent);
    }

    @OnClick
    void onFeedbackClick() {
        if (!ClickGuard.isFastClick()) {
            return;
        }
        SettingsManager.getInstance().openFeedback(getContext(), "user");
    }

    @OnClick
    void onPrivacyPolicy() {
        if (!ClickGuard.isFastClick()) {
            return;
        }
        SettingsManager.getInstance().openPrivacyPolicy(getActivity());
    }

    @OnClick
    void onTermsOfService() {
        if (!ClickGuard.isFastClick()) {
            return;
        }
        SettingsManager.getInstance().openTermsOfService(getActivity());
    }

    @OnClick
    void onRating() {
        if (!ClickGuard.isFastClick()) {
            return;
        }
        // Without cached rating settings the tap does nothing; otherwise the configured URL is
        // handed to RatingPrompter.
        RatingSettings ratingSettings = ConfigCache.Holder.getInstance().appCenterRatingSetting.get();
        if (ratingSettings == null) {
            return;
        }
        String url = ratingSettings.getRatingUrl();
        RatingPrompter.Holder.getInstance().openRatingUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed switch work, so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    final void showMediasGuide(Context context, View anchor) {
        // Shows the followed-media guide below the anchor only when the page is visible, the
        // anchor exists, my_medias_guidance is still false, a context exists and no media guide is
        // already showing.
        if (!getUserVisibleHint())
            return;
        if (anchor == null)
            return;
        boolean showGuide = PrefsUtils.getBoolean("guidance", "my_medias_guidance", false);
        if (showGuide)
            return;
        if (getContext() == null)
            return;

        if (mediasGuidePopup != null && mediasGuidePopup.isShowing())
            return;
        TipBubbleView bubbleView = new TipBubbleView(context);
        bubbleView.setBackgroundSkin(R.drawable.content_media_follow_guide_left_expand);
        bubbleView.setGuidanceInfo(R.string.news_settings_my_media_guide_message);
        bubbleView.setBubbleWidth(DeviceUtils.dp2px(context, 187));
        bubbleView.setTextGravity(Gravity.CENTER);
        mediasGuidePopup = new PopupWindow(bubbleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mediasGuidePopup.setClippingEnabled(true);
        // Exceptions from showAsDropDown are caught and printed, so a failure leaves the popup
        // unshown while the fragment keeps running.
        try {
            mediasGuidePopup.showAsDropDown(anchor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping the bubble acknowledges it, performs the row's click and dismisses it, then
        // chains to the user-info guide, whose precondition is now met.
        bubbleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsUtils.putBoolean("guidance", "my_medias_guidance", true);
                if (mItemMedias != null) mItemMedias.performClick();
                mediasGuidePopup.dismiss();
                showUserInfoGuide(getContext(), mTvLikeNum);
            }
        });

    }

    final void showUserInfoGuide(Context context, View anchor) {
        // This is the second guide in the chain. It requires login, an acknowledged media guide, a
        // visible page, an anchor, an unacknowledged my_user_info_guidance flag, a context and no
        // popup already showing.
        if (!UserHelper.isLoggedIn())
            return;
        boolean mediasGuideShowed = PrefsUtils.getBoolean("guidance", "my_medias_guidance", false);
        if (!mediasGuideShowed) return;
        if (!getUserVisibleHint())
            return;
        if (anchor == null)
            return;
        boolean userInfoGuideShowed = PrefsUtils.getBoolean("guidance", "my_user_info_guidance", false);
        if (userInfoGuideShowed)
            return;
        if (getContext() == null)
            return;

        if (userInfoGuidePopup != null && userInfoGuidePopup.isShowing())
            return;

        try {
            TipBubbleView bubbleView = new TipBubbleView(context);
            bubbleView.setBackgroundSkin(R.drawable.content_media_follow_guide_left_expand);
            bubbleView.setGuidanceInfo(R.string.news_setting_user_info_guide);
            bubbleView.setBubbleWidth(DeviceUtils.dp2px(context, 220));
            bubbleView.setTextGravity(Gravity.CENTER);
            userInfoGuidePopup = new PopupWindow(bubbleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            userInfoGuidePopup.setClippingEnabled(true);
            userInfoGuidePopup.showAsDropDown(anchor);
            // The bubble click acknowledges the guide and opens the profile editor, the same way
            // the header clicks do.
            bubbleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsUtils.putBoolean("guidance", "my_user_info_guidance", true);
                    UserInfo userInfo = (UserInfo) UserSdk.getUser();
                    if (userInfo != null)
                        PersonInfoEditActivity.start(getContext(),avatarUrl,userInfo.getNickname());
                    if (userInfoGuidePopup != null && userInfoGuidePopup.isShowing()) userInfoGuidePopup.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void toggleHotNewsService(boolean isOpen) {
        // Starts HotNewsService with the action "start", as a foreground service on Android O and
        // later and as a plain service before that; otherwise it stops the service with a bare
        // intent. Both branches need an attached activity and do nothing without one.
        if (isOpen) {
            if (getActivity() != null) {
                Intent intent = new Intent("start");
                intent.setClass(getActivity().getApplicationContext(), HotNewsService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getActivity().startForegroundService(intent);
                } else {
                    getActivity().startService(intent);
                }
            }
        } else {
            if (getActivity() != null) {
                Intent intent = new Intent();
                intent.setClass(getActivity().getApplicationContext(), HotNewsService.class);
                getActivity().stopService(intent);
            }
        }

    }

    @Override
    public final String getPageName() {
        return "settings";
    }

    /**
     * Host callback for night-mode changes; isNightMode equals the switch's checked state.
     */
    public interface OnNightModeChangeListener {
        void onNightModeChanged(boolean isNightMode);
    }
}
