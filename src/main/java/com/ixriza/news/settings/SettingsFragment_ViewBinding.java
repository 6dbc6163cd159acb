/*
 * Binds the views of a SettingsFragment's layout to the fragment's fields and sends clicks on
 * sixteen of those views to its handler methods, then undoes all of it in unbind(). The
 * constructor looks up each view by id inside the source view and casts it to the field's type.
 * For each clickable view it also keeps the view in a private field and installs a
 * DebouncingOnClickListener that calls the matching method on the target. unbind() nulls the
 * twenty target fields, removes the stored listeners and clears target, so it works once and a
 * second call throws.
 */
package com.ixriza.news.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixriza.news.R;
import com.ixriza.news.base.ui.widget.BaseScrollView;
import com.ixriza.news.base.ui.widget.misc.FrescoRoundImageView;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  /**
   * Held from construction until unbind(); null means the bindings were already cleared, which
   * unbind() checks first.
   */
  protected T target;

  /**
   * This and the fields below keep each view that got a click listener, so unbind() can detach it
   * even after the matching target field is nulled or for views that have no target field.
   */
  private View viewUserName;

  private View viewAvatar;

  private View viewMedias;

  private View viewRegion;

  private View viewFontSize;

  private View viewClearCache;

  private View viewFeedback;

  private View viewTermsOfService;

  private View viewPrivacyPolicy;

  private View viewRating;

  private View viewLoginOut;

  private View viewAnswerEnter;

  private View viewUserArea;

  private View viewMessage;

  private View viewFavorite;

  private View viewHistoryReading;

  public SettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for every view that needs both a field assignment and a click
    // listener.
    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.mTvNewMessage = Utils.findRequiredViewAsType(source, R.id.tv_new_message, "field 'mTvNewMessage'", TextView.class);
    target.mIvEditIndicator = Utils.findRequiredViewAsType(source, R.id.iv_edit_indicator, "field 'mIvEditIndicator'", ImageView.class);
    // Views that also take a click handler are found uncast first, so the plain View can be stored
    // for listener removal, and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'mTvUserName' and method 'onUserNameClick'");
    target.mTvUserName = Utils.castView(view, R.id.tv_username, "field 'mTvUserName'", TextView.class);
    viewUserName = view;
    // The debouncing listener drops a click that follows too quickly after another, so a fast
    // double tap calls onUserNameClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onUserNameClick();
      }
    });
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avartar_view, "field 'mCircularAvatar' and method 'onAvatarClick'");
    target.mCircularAvatar = Utils.castView(view, R.id.avartar_view, "field 'mCircularAvatar'", FrescoRoundImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settings_item_medias, "field 'mItemMedias' and method 'onMyMediasClick'");
    target.mItemMedias = Utils.castView(view, R.id.settings_item_medias, "field 'mItemMedias'", SettingsItem.class);
    viewMedias = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onMyMediasClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_item_region, "field 'mItemRegion' and method 'onChangeRegionClick'");
    target.mItemRegion = Utils.castView(view, R.id.settings_item_region, "field 'mItemRegion'", SettingsItem.class);
    viewRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onChangeRegionClick();
      }
    });
    // Night mode, push and hot news rows are only bound as fields; no click listener is attached
    // to them here.
    target.mItemNightMode = Utils.findRequiredViewAsType(source, R.id.settings_item_night_node, "field 'mItemNightMode'", SettingsItem.class);
    target.mItemPush = Utils.findRequiredViewAsType(source, R.id.settings_item_push, "field 'mItemPush'", SettingsItem.class);
    target.mItemHotNews = Utils.findRequiredViewAsType(source, R.id.settings_item_hot_pot, "field 'mItemHotNews'", SettingsItem.class);
    view = Utils.findRequiredView(source, R.id.settings_item_font_size, "field 'mItemFontSize' and method 'onFontSize'");
    target.mItemFontSize = Utils.castView(view, R.id.settings_item_font_size, "field 'mItemFontSize'", SettingsItem.class);
    viewFontSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onFontSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_item_clear_cache, "field 'mItemClearCache' and method 'onClearCache'");
    target.mItemClearCache = Utils.castView(view, R.id.settings_item_clear_cache, "field 'mItemClearCache'", SettingsItem.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_item_feedback, "field 'mItemFeedback' and method 'onFeedbackClick'");
    target.mItemFeedback = Utils.castView(view, R.id.settings_item_feedback, "field 'mItemFeedback'", SettingsItem.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_item_terms_of_service, "field 'mItemTermsOfService' and method 'onTermsOfService'");
    target.mItemTermsOfService = Utils.castView(view, R.id.settings_item_terms_of_service, "field 'mItemTermsOfService'", SettingsItem.class);
    viewTermsOfService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onTermsOfService();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_item_privacy_policy, "field 'mItemPrivacyPolicy' and method 'onPrivacyPolicy'");
    target.mItemPrivacyPolicy = Utils.castView(view, R.id.settings_item_privacy_policy, "field 'mItemPrivacyPolicy'", SettingsItem.class);
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_item_rating, "field 'mItemRating' and method 'onRating'");
    target.mItemRating = Utils.castView(view, R.id.settings_item_rating, "field 'mItemRating'", SettingsItem.class);
    viewRating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onRating();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'mTvLoginOut' and method 'onLoginOut'");
    target.mTvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'mTvLoginOut'", TextView.class);
    viewLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onLoginOut();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", BaseScrollView.class);
    view = Utils.findRequiredView(source, R.id.qa_enter, "field 'mItemAnswerEnter' and method 'qaEnter'");
    target.mItemAnswerEnter = Utils.castView(view, R.id.qa_enter, "field 'mItemAnswerEnter'", SettingsItem.class);
    viewAnswerEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.qaEnter();
      }
    });
    // The user area, message, favorite and history views have no target field; the private
    // reference is the only thing that keeps them for unbind().
    view = Utils.findRequiredView(source, R.id.cl_user, "method 'onUserAreaClick'");
    viewUserArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onUserAreaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message, "method 'onMyMessageClick'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onMyMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favorite, "method 'onMyFavoritesClick'");
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onMyFavoritesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_reading, "method 'onMyHistoryClick'");
    viewHistoryReading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onMyHistoryClick();
      }
    });
  }

  @Override
  public final void unbind() {
    // Copied to a local so the null check and all later writes use one value.
    T target = this.target;
    // Because target is set to null at the end of this method, calling unbind() a second time
    // fails here instead of touching freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields drops its references to views of a layout that is being torn
    // down.
    target.mTvNewMessage = null;
    target.mIvEditIndicator = null;
    target.mTvUserName = null;
    target.mTvLikeNum = null;
    target.mCircularAvatar = null;
    target.mTvVersion = null;
    target.mItemMedias = null;
    target.mItemRegion = null;
    target.mItemNightMode = null;
    target.mItemPush = null;
    target.mItemHotNews = null;
    target.mItemFontSize = null;
    target.mItemClearCache = null;
    target.mItemFeedback = null;
    target.mItemTermsOfService = null;
    target.mItemPrivacyPolicy = null;
    target.mItemRating = null;
    target.mTvLoginOut = null;
    target.mScrollView = null;
    target.mItemAnswerEnter = null;

    // Each anonymous listener captures target, so clearing it breaks the path from a still-living
    // view back to the fragment.
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewMedias.setOnClickListener(null);
    viewMedias = null;
    viewRegion.setOnClickListener(null);
    viewRegion = null;
    viewFontSize.setOnClickListener(null);
    viewFontSize = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewTermsOfService.setOnClickListener(null);
    viewTermsOfService = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewRating.setOnClickListener(null);
    viewRating = null;
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewAnswerEnter.setOnClickListener(null);
    viewAnswerEnter = null;
    viewUserArea.setOnClickListener(null);
    viewUserArea = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewHistoryReading.setOnClickListener(null);
    viewHistoryReading = null;

    // Marks the bindings as cleared; this is what makes the check at the top throw on repeat
    // calls.
    this.target = null;
  }
}
