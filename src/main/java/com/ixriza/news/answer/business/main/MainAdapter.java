/*
 * Binds the home screen list, whose row type comes from the position. Position 0 shows the
 * activity state, 1 the user card, 2 the top-three rank header, and every later position one
 * coin-rank row. Binding position 0 sets isLive, which the logged-out user card reads later, so
 * the card depends on position 0 having been bound first. The owner must set listener,
 * currentUserRank and inviteCode before the rows bind, because the binders read them directly and
 * never load data themselves.
 */
package com.ixriza.news.answer.business.main;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.business.image.AnswerLogo;
import com.ixriza.news.answer.business.image.IconLoader;
import com.ixriza.news.answer.business.main.home.ActivityInfo;
import com.ixriza.news.answer.business.main.home.CoinRank;
import com.ixriza.news.answer.business.main.home.UserInfo;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.push.PushManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Items are untyped. Position 0 expects an ActivityInfo, 1 a UserInfo, 2 a List of CoinRank, and
 * later positions CoinRank entries. A non-null object of the wrong type at 0, 2 or later takes the
 * hidden or empty-state branch of its binder.
 */
public final class MainAdapter extends BaseRecyclerAdapter<Object> {

  /**
   * Most methods fire from click handlers set while binding. onLiveRefresh is the exception: it is
   * called inside the bind itself each time position 0 binds with a started activity, so it runs
   * again on every rebind.
   */
  public interface AdapterListener {
    void onLiveClick();

    void onPushSubscribe();

    void onLoginClick();

    void onCoinMallClick();

    void onInviteCopy();

    void onInviteConfirm(String inviteCode);

    void onLiveRefresh();

  }

  /**
   * Holds the views for position 0. Binding shows exactly one of liveLayout and unliveLayout, or
   * hides both when the item is not an ActivityInfo.
   */
  final class ActivityInfoHolder extends BaseRecyclerAdapter.BaseViewHolder<Object> {

    LinearLayout liveLayout;
    LottieAnimationView liveAnimation;
    TextView startTimeTitle;
    TextView startTime;
    TextView totalCoinTitle;
    TextView totalCoin;
    TextView openPushButton;
    ImageView mainIcon;
    View unliveLayout;

    ActivityInfoHolder(View layout) {
      super(layout);
      liveLayout = (LinearLayout) layout.findViewById(R.id.layout_live);
      unliveLayout = layout.findViewById(R.id.layout_activity_info_un_live);
      liveAnimation = (LottieAnimationView) layout.findViewById(R.id.iv_live);
      startTimeTitle = (TextView) layout.findViewById(R.id.tv_start_time_title);
      startTime = (TextView) layout.findViewById(R.id.tv_start_time);
      totalCoinTitle = (TextView) layout.findViewById(R.id.tv_total_coin_title);
      totalCoin = (TextView) layout.findViewById(R.id.tv_total_coin);
      openPushButton = (TextView) layout.findViewById(R.id.tv_open_push_btn);
      mainIcon = (ImageView) layout.findViewById(R.id.iv_main_icon);
    }
  }

  /**
   * The constructor reads the adapter's context to build the hint, so the context must be non-null
   * before any holder of this type is created.
   */
  final class UserInfoHolder extends BaseViewHolder<Object> {

    View activityItemLayout;
    TextView loginButton;
    View userInfoLayout;
    TextView coinMallButton;
    TextView coinSum;
    ImageView coinIcon;
    MeasureDraweeView userAvatar;
    View inviteUserInfoLayout;
    EditText inviteCodeInput;
    TextView confirmInviteButton;
    TextView lifeSum;
    TextView inviteButton;
    View inviteCodeLayout;
    View inviteCenterLine;
    View inviteTopLayout;

    UserInfoHolder(View layout) {
      super(layout);
      activityItemLayout = layout.findViewById(R.id.layout_activity_user_info_item);
      loginButton = (TextView) layout.findViewById(R.id.iv_login);
      userInfoLayout = layout.findViewById(R.id.layout_user_info);
      coinMallButton = (TextView) layout.findViewById(R.id.tv_coin_mall);
      coinSum = (TextView) layout.findViewById(R.id.tv_coin_sum);
      coinIcon = (ImageView) layout.findViewById(R.id.iv_coin);
      userAvatar = (MeasureDraweeView) layout.findViewById(R.id.iv_user_avatar);
      inviteUserInfoLayout = layout.findViewById(R.id.layout_invite_user_info);
      inviteCodeInput = (EditText) layout.findViewById(R.id.et_invite);
      // The span covers the whole hint string and sets it to a fixed pixel size (the dip flag is
      // false). This gives the hint its own size, independent of the size of typed text.
      SpannableString spannableString = new SpannableString(
          context.getResources().getString(R.string.answer_invite_code_inputbox));
      spannableString.setSpan(new AbsoluteSizeSpan(
              (int) context.getResources().getDimension(R.dimen.qa_main_invite_code_hint_size), false), 0,
          spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      inviteCodeInput.setHint(new SpannedString(spannableString));
      confirmInviteButton = (TextView) layout.findViewById(R.id.tv_confirm_invite_code);
      lifeSum = (TextView) layout.findViewById(R.id.tv_life_sum);
      inviteButton = (TextView) layout.findViewById(R.id.tv_invite);
      inviteCodeLayout = layout.findViewById(R.id.layout_invite_code);
      inviteCenterLine = layout.findViewById(R.id.iv_invite_center_line);
      inviteTopLayout = layout.findViewById(R.id.layout_invite_top);
    }

  }

  /**
   * Holds the header views: the current user's rank line and three podium slots (first, second,
   * third) filled from the first three list entries.
   */
  final class RankHeaderHolder extends BaseViewHolder<Object> {

    View currentUserRankLayout;
    View headerThreeLayout;
    TextView currentUserRankText;
    TextView currentUserRankNo;
    MeasureDraweeView twoPic;
    TextView twoName;
    TextView twoCoinSum;
    MeasureDraweeView firstPic;
    TextView firstName;
    TextView firstCoinSum;
    MeasureDraweeView thirdPic;
    TextView thirdName;
    TextView thirdCoinSum;
    View headerLine;

    RankHeaderHolder(View layout) {
      super(layout);
      currentUserRankLayout = layout.findViewById(R.id.layout_current_user_rank);
      headerThreeLayout = layout.findViewById(R.id.include_rank_header_three);
      currentUserRankText = (TextView) layout.findViewById(R.id.tv_current_user_rank);
      currentUserRankNo = (TextView) layout.findViewById(R.id.tv_current_user_rank_no);
      thirdPic = (MeasureDraweeView) layout.findViewById(R.id.iv_third_pic);
      thirdName = (TextView) layout.findViewById(R.id.tv_third_name);
      thirdCoinSum = (TextView) layout.findViewById(R.id.tv_third_coin_sum);
      firstPic = (MeasureDraweeView) layout.findViewById(R.id.iv_first_pic);
      firstName = (TextView) layout.findViewById(R.id.tv_first_name);
      firstCoinSum = (TextView) layout.findViewById(R.id.tv_first_coin_sum);
      twoPic = (MeasureDraweeView) layout.findViewById(R.id.iv_two_pic);
      twoName = (TextView) layout.findViewById(R.id.tv_two_name);
      twoCoinSum = (TextView) layout.findViewById(R.id.tv_two_coin_sum);
      headerLine = layout.findViewById(R.id.coin_rank_header_line);
    }
  }

  /**
   * Holds one rank row. bottomLayout shows the entry's data and emptyState replaces it when the
   * item is not a CoinRank.
   */
  final class CoinRankHolder extends BaseViewHolder<Object> {

    TextView coinSum;
    TextView userCoinTitle;
    MeasureDraweeView userAvatar;
    TextView userRank;
    View rankLayout;
    View emptyState;
    View bottomLayout;

    CoinRankHolder(View layout) {
      super(layout);
      coinSum = (TextView) layout.findViewById(R.id.tv_coin_sum);
      userCoinTitle = (TextView) layout.findViewById(R.id.tv_user_coin_title);
      userAvatar = (MeasureDraweeView) layout.findViewById(R.id.iv_user_avatar);
      userRank = (TextView) layout.findViewById(R.id.tv_user_rank);
      rankLayout = layout.findViewById(R.id.layout_coin_rank);
      emptyState = layout.findViewById(R.id.tv_empty_state);
      bottomLayout = layout.findViewById(R.id.layout_rank_bottom);
    }
  }

  /**
   * Written only when position 0 binds with a non-null item and read only by the logged-out branch
   * of the user card. It keeps its last value until position 0 binds again.
   */
  private boolean isLive;
  /**
   * Must be set before binding: a started activity calls onLiveRefresh during the bind, and a null
   * listener would throw there.
   */
  AdapterListener listener;
  /**
   * Read only by the rank header. While it is null the header's rank number keeps whatever text it
   * already had.
   */
  CoinRank currentUserRank;
  /**
   * A pending code to prefill into the invite input. The user card consumes it once and then
   * resets it to "", so a later bind does not overwrite what the user typed.
   */
  String inviteCode;

  MainAdapter(Context context) {
    super(context);
  }

  // Positions 0..2 are the fixed header items, everything after is a rank row.
  @Override
  protected final int getItemType(int position) {
    if (position >= 3) {
      return 3;
    }
    return position;
  }

  @Override
  public final int getItemCount() {
    // The count is the raw item count, so items must include the three header entries. With fewer
    // than three items, the missing header rows and all rank rows are simply absent.
    return items.size();
  }

  @Override
  protected final BaseViewHolder<Object> createItemViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 0) {
      View activityLayout = LayoutInflater.from(context)
          .inflate(R.layout.item_main_activity_info, parent, false);
      return new ActivityInfoHolder(activityLayout);
    } else if (viewType == 1) {
      View userInfoLayout = LayoutInflater.from(context)
          .inflate(R.layout.item_main_activity_user_info, parent, false);
      return new UserInfoHolder(userInfoLayout);
    } else if (viewType == 2) {
      View rankHeader = LayoutInflater.from(context)
          .inflate(R.layout.item_main_activity_coin_rank_header, parent, false);
      return new RankHeaderHolder(rankHeader);
    } else if (viewType == 3) {
      View rank = LayoutInflater.from(context)
          .inflate(R.layout.item_main_activity_coin_rank, parent, false);
      return new CoinRankHolder(rank);
    }
    // getItemType only yields 0 to 3, so this fallback is not reached through it.
    return null;
  }

  @Override
  protected final void bindItemViewHolder(BaseViewHolder<Object> holder, int position, Object item) {
    if (holder instanceof ActivityInfoHolder) {
      // A null item changes nothing, which leaves the recycled views and isLive as they were.
      if (item != null) {
        final ActivityInfoHolder activityInfoHolder = (ActivityInfoHolder) holder;
        IconLoader.setIcon(activityInfoHolder.mainIcon, AnswerLogo.HOMEPAGE_ICON);
        if (item instanceof ActivityInfo) {
          ActivityInfo activity = (ActivityInfo) item;
          // A null or any other status takes the not-live branch, because equalsNullSafe compares
          // against "started".
          if (TextCheckUtils.equalsNullSafe(activity.getStatus(), "started")) {
            isLive = true;
            activityInfoHolder.liveLayout.setVisibility(View.VISIBLE);
            activityInfoHolder.unliveLayout.setVisibility(View.GONE);
            activityInfoHolder.liveLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                listener.onLiveClick();
              }
            });
            listener.onLiveRefresh();
          } else {
            isLive = false;
            activityInfoHolder.liveLayout.setVisibility(View.GONE);
            activityInfoHolder.unliveLayout.setVisibility(View.VISIBLE);
            long timestamp = activity.getStartTime();
            String timeStr = String.valueOf(timestamp);
            // Values under ten digits, for example 0, skip formatting and leave the previous
            // start-time text in place.
            if (timeStr.length() >= 10) {
              // A 10-digit value is in seconds, longer values are already milliseconds.
              if (timeStr.length() == 10) {
                timestamp = timestamp * 1000;
              }
              Date timeDate = new Date(timestamp);
              // The title shows day and short month in an Arabic locale. The time uses a 24-hour
              // clock in the default locale. Both use the device's default time zone.
              SimpleDateFormat startTimeTitleFormat = new SimpleDateFormat("dd MMM", new Locale("ar"));
              SimpleDateFormat startTimeFormat = new SimpleDateFormat("HH:mm");
              activityInfoHolder.startTimeTitle.setText(startTimeTitleFormat.format(timeDate));
              activityInfoHolder.startTime.setText(startTimeFormat.format(timeDate));
            }
            activityInfoHolder.totalCoin.setText(MainUtils.formatCoin(activity.getTotalBonus()));
            activityInfoHolder.openPushButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                PushManager.getInstance();
                // Push is switched on first, and only then is the listener told that the user
                // subscribed.
                PushManager.getInstance().applySwitch(true);
                listener.onPushSubscribe();
              }
            });
          }
        } else {
          // Any item other than ActivityInfo hides both layouts, leaving only the icon.
          isLive = false;
          activityInfoHolder.liveLayout.setVisibility(View.GONE);
          activityInfoHolder.unliveLayout.setVisibility(View.GONE);
        }
      }
    } else if (holder instanceof UserInfoHolder) {
      final UserInfoHolder userInfoHolder = (UserInfoHolder) holder;
      // Login state is read at bind time, so a login or logout shows only after this row is
      // rebound.
      if (UserHelper.isLoggedIn()) {
        userInfoHolder.activityItemLayout.setVisibility(View.VISIBLE);
        userInfoHolder.loginButton.setVisibility(View.GONE);
        userInfoHolder.userInfoLayout.setVisibility(View.VISIBLE);
        if (item != null) {
          if (item instanceof UserInfo) {
            final UserInfo userInfo = (UserInfo) item;
            // An empty avatar leaves the previous image, which may come from another binding of
            // this recycled holder.
            if (!TextCheckUtils.isEmpty(userInfo.getAvatar())) {
              userInfoHolder.userAvatar.setImageURIMeasure(Uri.parse(userInfo.getAvatar()));
            }
            userInfoHolder.coinSum.setText(MainUtils.formatCoin(userInfo.getTotalCoinCount()));
            userInfoHolder.coinMallButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                listener.onCoinMallClick();
              }
            });
            userInfoHolder.inviteUserInfoLayout.setVisibility(View.VISIBLE);
            userInfoHolder.lifeSum.setText(String.valueOf(userInfo.getTotalResurrectionCount()));
            userInfoHolder.inviteButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                userInfo.getInvitationCode();
                listener.onInviteCopy();
              }
            });
            // Only the value 1 hides the code entry and switches the top background. Any other
            // value keeps the input and its confirm button active.
            if (userInfo.getIsInvited() == 1) {
              userInfoHolder.inviteCodeLayout.setVisibility(View.GONE);
              userInfoHolder.inviteCenterLine.setVisibility(View.GONE);
              userInfoHolder.inviteTopLayout.setBackgroundResource(R.drawable.user_info_bg);
            } else {
              // The pending code fills the input and shows the confirm button, then is cleared so
              // it is applied just once.
              if (UserHelper.isLoggedIn() && !TextCheckUtils.isEmpty(inviteCode)) {
                userInfoHolder.inviteCodeInput.setText(inviteCode);
                userInfoHolder.confirmInviteButton.setVisibility(View.VISIBLE);
                inviteCode = "";
              }
              userInfoHolder.inviteCodeInput.
                  addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                      // The confirm button is visible only while the input holds text. Clearing
                      // the field hides it again.
                      if (editable != null && editable.length() > 0) {
                        userInfoHolder.confirmInviteButton.setVisibility(View.VISIBLE);
                      } else {
                        userInfoHolder.confirmInviteButton.setVisibility(View.GONE);
                      }
                    }
                  });
              userInfoHolder.confirmInviteButton.setOnClickListener(
                  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      // The keyboard is dismissed first. The text is then passed exactly as typed,
                      // with no trimming or format check here.
                      MainUtils.hideKeyboard(MainAdapter.this.context, userInfoHolder.inviteCodeInput);
                      listener.onInviteConfirm(
                          userInfoHolder.inviteCodeInput.getText().toString());
                    }
                  });
            }
          }
        }
      } else {
        // When logged out during a live activity, the whole card is hidden and nothing else is
        // bound. Because of the early return, the login button is not wired in this case.
        if (isLive) {
          userInfoHolder.activityItemLayout.setVisibility(View.GONE);
          return;
        }
        userInfoHolder.activityItemLayout.setVisibility(View.VISIBLE);
        userInfoHolder.loginButton.setVisibility(View.VISIBLE);
        userInfoHolder.userInfoLayout.setVisibility(View.GONE);
        userInfoHolder.inviteUserInfoLayout.setVisibility(View.GONE);
        userInfoHolder.loginButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onLoginClick();
          }
        });
      }
    } else if (holder instanceof RankHeaderHolder) {
      RankHeaderHolder rankHeaderHolder = (RankHeaderHolder) holder;
      if (UserHelper.isLoggedIn()) {
        rankHeaderHolder.currentUserRankLayout.setVisibility(View.VISIBLE);
      } else {
        rankHeaderHolder.currentUserRankLayout.setVisibility(View.GONE);
      }
      // The header requires a non-empty list whose first element is a CoinRank. The casts are
      // unchecked, so a non-CoinRank at index 1 or 2 would throw ClassCastException when assigned.
      if (item != null && item instanceof List &&
          !((List) item).isEmpty() &&
          ((List<CoinRank>) item).get(0) != null &&
          ((List<CoinRank>) item).get(0) instanceof CoinRank) {
        rankHeaderHolder.headerThreeLayout.setVisibility(View.VISIBLE);
        rankHeaderHolder.headerLine.setVisibility(View.VISIBLE);
        // Slots past the list size stay null and are not rebound. For example, a two-entry list
        // leaves the third podium showing its previous content.
        CoinRank first = null;
        CoinRank two = null;
        CoinRank three = null;
        if (((List<CoinRank>) item).size() > 0) {
          first = ((List<CoinRank>) item).get(0);
        }
        if (((List<CoinRank>) item).size() >= 2) {
          two = ((List<CoinRank>) item).get(1);
        }
        if (((List<CoinRank>) item).size() >= 3) {
          three = ((List<CoinRank>) item).get(2);
        }
        if (currentUserRank != null) {
          long rankNo = currentUserRank.getRankNo();
          String no;
          // Ranks 1 to 99 print as is. For example, 5 shows "5", while 0 or 100 show "100+". A
          // negative rank also prints as is, because only 0 and values above 99 are replaced.
          no = rankNo <= 99 && rankNo != 0 ? String.valueOf(rankNo) : "100+";
          rankHeaderHolder.currentUserRankNo.setText(no);
        }
        if (first != null) {
          rankHeaderHolder.firstPic.setImageURIMeasure(Uri.parse(first.getAvatar()));
          rankHeaderHolder.firstName.setText(first.getNickname());
          rankHeaderHolder.firstCoinSum.setText(MainUtils.formatCoin(first.getTotalCoin()));
        }
        if (two != null) {
          rankHeaderHolder.twoPic.setImageURIMeasure(Uri.parse(two.getAvatar()));
          rankHeaderHolder.twoName.setText(two.getNickname());
          rankHeaderHolder.twoCoinSum.setText(MainUtils.formatCoin(two.getTotalCoin()));
        }
        if (three != null) {
          rankHeaderHolder.thirdPic.setImageURIMeasure(Uri.parse(three.getAvatar()));
          rankHeaderHolder.thirdName.setText(three.getNickname());
          rankHeaderHolder.thirdCoinSum.setText(MainUtils.formatCoin(three.getTotalCoin()));
        }
      } else {
        rankHeaderHolder.headerThreeLayout.setVisibility(View.GONE);
        rankHeaderHolder.headerLine.setVisibility(View.GONE);
      }
    } else if (holder instanceof CoinRankHolder) {
      CoinRankHolder rankHolder = (CoinRankHolder) holder;
      // Only the final row gets the rounded bottom background and a bottom margin of 25dp on
      // Lollipop and later or 50dp before it. Other rows reset to a white background and zero
      // margin, because holders are reused across positions.
      if (position == getItemCount() - 1) {
        rankHolder.rankLayout.setBackgroundResource(R.drawable.rank_bottom_bg);
        int bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          bottom = DeviceUtils.dp2px(context.getApplicationContext(), 25);
        } else {
          bottom = DeviceUtils.dp2px(context.getApplicationContext(), 50);
        }
        // The cast holds because a RecyclerView gives each item's root view
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rankHolder.rankLayout.getLayoutParams();
        lp.setMargins(0, 0, 0, bottom);
        rankHolder.rankLayout.setLayoutParams(lp);
      } else {
        rankHolder.rankLayout.setBackgroundResource(R.color.white);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rankHolder.rankLayout.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        rankHolder.rankLayout.setLayoutParams(lp);
      }
      if (item != null && item instanceof CoinRank) {
        CoinRank coinRank = (CoinRank) item;
        rankHolder.bottomLayout.setVisibility(View.VISIBLE);
        rankHolder.emptyState.setVisibility(View.GONE);
        rankHolder.userAvatar.setImageURIMeasure(Uri.parse(coinRank.getAvatar()));
        rankHolder.coinSum.setText(MainUtils.formatCoin(coinRank.getTotalCoin()));
        rankHolder.userCoinTitle.setText(coinRank.getNickname());
        // Unlike the header, rows show the raw rank with no "100+" cap.
        rankHolder.userRank.setText(String.valueOf(coinRank.getRankNo()));
      } else {
        rankHolder.bottomLayout.setVisibility(View.GONE);
        rankHolder.emptyState.setVisibility(View.VISIBLE);
      }

    }
  }
}
