package com.ixriza.news.answer.business.main;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.SoftKeyboardResizer;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.R2;
import com.ixriza.news.answer.api.event.ActivityStatusEvent;
import com.ixriza.news.answer.api.event.IssuedActivityStatusEvent;
import com.ixriza.news.answer.api.service.config.AppConfigHolder;
import com.ixriza.news.answer.api.share.ShareManager;
import com.ixriza.news.answer.api.model.ActivityConfig;
import com.ixriza.news.answer.api.socket.IpFetchTask;
import com.ixriza.news.answer.api.socket.SocketClient;
import com.ixriza.news.answer.business.guide.QAUserGuideActivity;
import com.ixriza.news.answer.business.image.AnswerLogo;
import com.ixriza.news.answer.business.image.IconLoader;
import com.ixriza.news.answer.business.main.home.ActivityInfo;
import com.ixriza.news.answer.business.main.home.HomeInfo;
import com.ixriza.news.answer.business.main.home.UserInfo;
import com.ixriza.news.answer.business.qa.QuestionActivity;
import com.ixriza.news.answer.business.qa.model.ActivityDetail;
import com.ixriza.news.answer.business.share.ShareInfo;
import com.ixriza.news.answer.mall.MallRulePreloader;
import com.ixriza.news.answer.web.CoinMallWebViewActivity;
import com.ixriza.news.answer.web.RuleWebViewActivity;
import com.ixriza.news.base.api.domain.ApiDomain;
import com.ixriza.news.base.api.http.ugc.UgcRequest;
import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.base.api.stats.ReportingActivity;
import com.ixriza.news.base.component.loading.LoadingDialog;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.user.event.UserChangeEvent;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问答首页
 */
public class QAMainActivity extends ReportingActivity implements MainContract.MainView {
    /**
     * Static, so it is shared by every instance for the life of the process. The mall rule is
     * preloaded at most once per process.
     */
    private static boolean mallRuleLoaded;

    @BindView(R2.id.recyclerview)
    BaseRecyclerView mRecyclerView;
    @BindView(R2.id.layout_root)
    ConstraintLayout mLayoutRoot;
    @BindView(R2.id.vg_load)
    ViewGroup mLoadViewGroup;
    @BindView(R2.id.header)
    RelativeLayout mHeader;

    LinearLayoutManager layoutManager;

    private MainAdapter adapter;
    MainPresenter mainPresenter;

    ValueAnimator headerAnimator;

    /**
     * Empty until showActivityPage receives user info. It is passed to the question, share, mall
     * and guide screens.
     */
    String invitationCode = "";
    private int resurrectionCount = 0;
    /**
     * Stays 0 until an activity list arrives. enterQuestion launches with whatever value it holds
     * at that moment.
     */
    private long activityId = 0;
    private int totalCoinCount = 0;

    private IpFetchTask socketManager;

    /**
     * Gates enterQuestion so the question screen opens only while this activity is in the
     * foreground.
     */
    private boolean resumed = false;

    private LoadingDialog loadingDialog;

    /**
     * Records which way the header last animated, so each threshold crossing starts exactly one
     * animation instead of one per scroll callback.
     */
    boolean headerTinted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 19 only, the translucent status flag is set directly on the window.
        if (Build.VERSION.SDK_INT == 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.qa_activity_qamain);

        new SoftKeyboardResizer(this);

        ButterKnife.bind(this);

        if (presenter != null) {
            presenter.attachLoadView(mLoadViewGroup);
        }

        if (socketManager == null) {
            socketManager = new IpFetchTask(this, null);
        }
        socketManager.retry();

        IconLoader.setIcon(getActivityRoot(), AnswerLogo.HOMEPAGE_IMAGE);

        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int scrollOffset = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (layoutManager == null) return;

                // The offset accumulates negated dy since the listener was added. Scrolling 300px
                // down gives -300, and Math.abs makes the direction irrelevant.
                scrollOffset -= dy;

                // The threshold is 100dp, which is 300px on a 3x screen. Beyond it the header
                // fades from transparent to black_transparent_70 over 500ms. Back within it, the
                // fade reverses.
                if (Math.abs(scrollOffset) > DeviceUtils.dp2px(getApplicationContext(), 100.0F)) {
                    if (headerTinted) return;
                    // tint
                    try {

                        // The running animator is cancelled first, so two animators never drive
                        // backgroundColor at once.
                        if (headerAnimator != null) {
                            headerAnimator.cancel();
                        }

                        headerAnimator = ObjectAnimator.ofInt(mHeader, "backgroundColor",
                                0,
                                ContextCompat.getColor(getApplicationContext(), R.color.black_transparent_70));
                        headerAnimator.setDuration(500);
                        // Without ArgbEvaluator, ofInt would interpolate the packed colour as one
                        // integer and flash unrelated colours. The evaluator blends each channel.
                        headerAnimator.setEvaluator(new ArgbEvaluator());
                        headerAnimator.start();
                        headerTinted = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (!headerTinted) return;
                    // untint
                    try {
                        if (headerAnimator != null) {
                            headerAnimator.cancel();
                        }

                        headerAnimator = ObjectAnimator.ofInt(mHeader, "backgroundColor",
                                ContextCompat.getColor(getApplicationContext(), R.color.black_transparent_70),
                                0);
                        headerAnimator.setDuration(500);
                        headerAnimator.setEvaluator(new ArgbEvaluator());
                        headerAnimator.start();
                        headerTinted = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        mainPresenter = new MainPresenter(this);
        mainPresenter.loadActivityPage();
        // The dialog is dismissed by showActivityPage or showLoadError when the load finishes.
        showLoading();

        adapter = new MainAdapter(this);
        adapter.listener = new MainAdapter.AdapterListener() {
            @Override
            public void onLiveClick() {
                // 进直播界面
                ReportSession.AnalyticsManager.getInstance().reportEvent("answerLiveClick", null, false);
                enterQuestion(false);
            }

            @Override
            public void onLoginClick() {
                // 登录
                ReportSession.AnalyticsManager.getInstance().reportEvent("loginButtomClick", null, false);
                UserHelper.allowAction((Activity) mainPresenter.view, "");
            }

            @Override
            public void onLiveRefresh() {
                enterQuestion(true);
            }

            @Override
            public void onInviteConfirm(String text) {
                MainPresenter presenter = mainPresenter;
                /* 发送邀请码检验 */
                RequestBuilder request = UgcRequest.create(String.class);
                request.baseUrl = ApiDomain.NewsApi.getCurrentDomain();
                request.path = "answer/useInvitationCode";
                // presenter.view is cast to LifecycleProvider so the invite request is bound to
                // that view's lifecycle.
                request.lifecycle = (LifecycleProvider) presenter.view;
                request.addParam("invitationCode", text)
                        .post(new InviteCodeCallback(presenter));
            }

            @Override
            public void onInviteCopy() {
                // 邀请码分享
                QAMainActivity activity = QAMainActivity.this;
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.inviteCode = activity.invitationCode;
                ShareManager.Holder.getInstance().showDialog(activity, shareInfo, null);
            }

            @Override
            public void onCoinMallClick() {
                CoinMallWebViewActivity.start(QAMainActivity.this, invitationCode);
            }

            @Override
            public void onPushSubscribe() {
                ReportSession.AnalyticsManager.getInstance().reportEvent("remindButtomClick", null, false);
                // 直播推送
                ToastHelper.showNotifyRes(R.drawable.qa_remind_success,
                        R.string.answer_andriod_remind_me_confirmation_tooltip);
            }
        };
        mRecyclerView.setAdapter(adapter);

        // Runs after the adapter exists, because a valid clipboard code is stored on the adapter
        // and the read is skipped when it is null.
        readClipboardInviteCode();

        // The mall rule is only preloaded for logged-in users. onChange covers a login that
        // happens later.
        if (UserHelper.isLoggedIn()
                && !mallRuleLoaded) {
            loadMallRule();
        }
    }

    private static void loadMallRule() {
        // The flag is set before the config check, so a missing config or an empty rule also
        // counts as loaded for this process.
        mallRuleLoaded = true;
        ActivityConfig config = AppConfigHolder.ConfigAccessor.getInstance().commonParams.getAccountApi();
        if (config != null && !TextCheckUtils.isEmpty(config.getMallRule())) {
            String rule = config.getMallRule();
            Map<String, String> params = AppConfigHolder.ConfigAccessor.getInstance().commonParams.getSignedParams();
            String parsedParams = (new GsonBuilder()).disableHtmlEscaping().create().toJson(params);

            Map<String, String> param = new ArrayMap<>();
            param.put("common", parsedParams);
            MallRulePreloader.loadMallRule(rule, param);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mainPresenter == null) {
            return;
        }
        mainPresenter.loadActivityPage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, while the window it is attached to still
        // exists.
        hideLoading();

        super.onDestroy();

        if (headerAnimator != null) {
            headerAnimator.cancel();
        }

        if (mHeader != null) {
            mHeader.clearAnimation();
        }

        // 断开答题长连接
        SocketClient socketClient = SocketClient.InstanceHolder.getInstance();
        if (socketClient.connectionField != null) {
            com.ixriza.business.framework.socket.SocketClient connection = socketClient.connectionField;
            if (connection.connectSubscription != null && !connection.connectSubscription.isUnsubscribed()) {
                connection.connectSubscription.unsubscribe();
            }
            if (connection.connection != null) {
                connection.closed = true;
                connection.connection.closeNow();
                connection.disconnect();
            }
            connection.connecting = false;
            socketClient.connectionField = null;
        }
    }

    @Override
    protected final Event createEvent() {
        return new EventSubscriber();
    }

    private final class EventSubscriber implements Event {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void receiveEvent(ActivityStatusEvent event) {
            // 状态变了，都刷新；如果未结束且已登录，就打开直播界面
            ActivityDetail activityDetail = event.data;
            // Events without details are ignored. A null adapter means onCreate has not finished
            // building the list.
            if (activityDetail == null) {
                return;
            }

            if (adapter == null) {
                return;
            }

            mainPresenter.loadActivityPage();

            // Any status other than "over" opens the question screen for a logged-in user, but
            // only while resumed. The page is reloaded either way.
            if (!TextCheckUtils.equalsNullSafe(activityDetail.getStatus(), "over")
                    && UserHelper.isLoggedIn()) {
                if (!resumed) return;

                enterQuestion(true);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void receiveEvent(IssuedActivityStatusEvent event) {

            if (event.data == null) {
                return;
            }

            // "started" opens the question screen before the presenter and adapter checks.
            // enterQuestion itself checks resumed, login and questionOpened.
            if ("started".equals(event.data.getStatus())) {
                enterQuestion(true);
            }

            if (mainPresenter == null) return;

            if (adapter == null) return;

            mainPresenter.loadActivityPage();
        }

    }

    boolean questionOpened = false;

    /**
     * 打开当前问题界面
     *
     * @param fromLogin 为 true 时不重复打开，且未登录时不跳转登录
     */
    void enterQuestion(boolean fromLogin) {
        // Automatic entries (fromLogin true) open the question screen at most once per activity
        // instance. questionOpened is never reset here. Manual taps always proceed.
        if (fromLogin && questionOpened) return;

        if (!resumed) return;

        // When not logged in, a manual tap prompts login with source "answerMain". Automatic
        // entries do nothing.
        if (!UserHelper.isLoggedIn()) {

            if (fromLogin) {
                return;
            }

            UserHelper.allowAction(QAMainActivity.this, "answerMain");
            return;
        }

        questionOpened = true;
        QuestionActivity.launch(QAMainActivity.this, invitationCode, activityId);
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public final void showActivityPage(HomeInfo homeInfo) {
        hideLoading();

        if (presenter != null) {
            presenter.detachLoadView();
        }
        // A null homeInfo still hides the loading dialog and detaches the load view, but leaves
        // the list unchanged.
        if (homeInfo == null) {
            return;
        }
        // The adapter list is positional. Slot 0 holds the activity or a placeholder Object and
        // slot 1 holds the user info or a placeholder. Slot 2 holds the whole rank list, or two
        // placeholders when there are no ranks.
        List<Object> list = new ArrayList<>();

        ActivityInfo currentActivity = null;
        List<ActivityInfo> deltas = homeInfo.getActivityList();
        if (deltas == null || deltas.isEmpty()) {
            // 当前无问答活动
            list.add(new Object());
        } else {
            // Only the first activity is shown, and its id becomes activityId.
            currentActivity = deltas.get(0);
            activityId = currentActivity.getId();
            list.add(currentActivity);
        }

        // 即使未登录，也需要有此项
        UserInfo userInfo = homeInfo.getUserInfo();
        if (userInfo == null) {
            list.add(new Object()); //not login
        } else {
            list.add(userInfo);
            // When userInfo is null these keep the values from the previous load.
            invitationCode = userInfo.getInvitationCode();
            totalCoinCount = userInfo.getTotalCoinCount();
            resurrectionCount = userInfo.getTotalResurrectionCount();
        }

        List ranks = homeInfo.getCoinRank();
        if (ranks == null || ranks.isEmpty()) {
            // 无排行数据
            list.add(new Object());
            list.add(new Object());
        } else {
            list.add(homeInfo.getCoinRank());
            // Ranks from index 3 onward are appended as separate rows. With 5 ranks the list
            // becomes [activity, user, rankList, rank[3], rank[4]]. Ranks 0–2 appear only inside
            // the rankList item.
            if (ranks.size() >= 4) {
                for (int i = 3; i < ranks.size(); i++) {
                    list.add(ranks.get(i));
                }
            }
        }

        adapter.currentUserRank = homeInfo.getUserCoinRank();

        adapter.replaceItems(list);

        if (currentActivity != null && TextCheckUtils.equalsNullSafe(currentActivity.getStatus(), "started")) {
            enterQuestion(true);
        }

        // 若用户登录 && 答题活动未开始 && 未领取过新人奖励 => 弹用户引导
        if (homeInfo.getUserInfo() == null || !UserHelper.isLoggedIn()) return;

        if (guideShown) return;
        UserInfo info = homeInfo.getUserInfo();
        if (info.getIsGainNewerCoin() == 0) {
            String userId = UserHelper.getUserId();
            boolean shown = getSharedPreferences("qa_user", MODE_PRIVATE)
                    .getBoolean(userId, false);
            if (shown) return; //每个用户只显示一次
            // 未领取过
            if (homeInfo.getActivityList() == null
                    || homeInfo.getActivityList().isEmpty() || TextCheckUtils.equalsNullSafe(homeInfo.getActivityList().get(0).getStatus(), "unStarted")) {

                QAUserGuideActivity.start(this, invitationCode, totalCoinCount, resurrectionCount);
                String userId1 = UserHelper.getUserId();
                // The per-user flag is written only after the guide starts. apply() persists it
                // asynchronously. guideShown also blocks a repeat within this instance.
                getSharedPreferences("qa_user", MODE_PRIVATE).edit()
                        .putBoolean(userId1, true)
                        .apply();
                guideShown = true;
            }
        }
    }

    private boolean guideShown = false;

    @OnClick
    public void goBack() {
        finish();
    }

    @OnClick
    public void enterRule() {
        RuleWebViewActivity.start(this);
    }

    @Override
    public final void showLoadError() {
        hideLoading();

        presenter.showLoadFailure();
    }

    @Override
    public final void showInviteSuccess() {

        ToastHelper.showStatusRes(true,
                R.string.answer_verification_code_success_message);

        if (mainPresenter == null) {
            return;
        }

        mainPresenter.loadActivityPage();
    }

    @Override
    public final void showMessage(String message) {

        ToastHelper.showStatus(false, message);
    }

    @Override
    protected final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected final View createContentView() {
        return null;
    }

    @Override
    protected final int getStatusBarColor() {
        return 0;
    }

    @Override
    protected final boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected final boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected final boolean needsStatusBarPlaceholder() {
        return false;
    }

    @Override
    public final String getPageName() {
        return "answerMain";
    }

    @Override
    protected final Map<String, Object> getPageParams() {
        Map<String, Object> params = new ArrayMap<>();
        // Reported as 1 when logged in, otherwise 0.
        params.put("status", UserHelper.isLoggedIn() ? 1 : 0);
        return params;
    }

    @Override
    protected final boolean hasPresenter() {
        return true;
    }

    @Override
    protected final boolean isNetworkMonitored() {
        return true;
    }

    @Override
    public void onChange(UserChangeEvent changeEvent) {
        super.onChange(changeEvent);

        if (changeEvent.loggedIn) {

            if (!mallRuleLoaded) {
                loadMallRule();
            }

            readClipboardInviteCode();

            // After a login the guide check runs again for the new user on the reload that
            // follows.
            guideShown = false;
        }
        if (mainPresenter == null) {
            return;
        }
        mainPresenter.loadActivityPage();
    }

    @Override
    protected final void onNetworkChanged(boolean available) {
        super.onNetworkChanged(available);

        if (available) {
            if (mainPresenter == null) {
                return;
            }
            mainPresenter.loadActivityPage();
            showLoading();
        } else {
            String message = getString(R.string.answer_no_internet_connection_message);
            ToastHelper.showNotify(R.drawable.qa_icon_net_error, message, 1);
        }
    }

    @Override
    protected final boolean shouldRegisterUserSdk() {
        return true;
    }

    @Override
    protected final StateViewFactory createPresenterCallback() {
        return new LoadStateFactory() {
            @Override
            public View createErrorView(Context context) {
                View view = LayoutInflater.from(context).inflate(R.layout.qa_main_activity_fail_view, null, false);
                view.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mainPresenter != null) {
                            mainPresenter.loadActivityPage();
                            showLoading();
                        }
                    }
                });
                return view;
            }
        };
    }

    // 忽略touch外部,点击空白处隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected. A touch outside the focused EditText hides the keyboard,
        // and the event is still dispatched normally in every case.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            View view = getCurrentFocus();

            if (view == null) {
                return super.dispatchTouchEvent(event);
            }

            boolean shouldHideInput = false;
            if (view instanceof EditText) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = view.getHeight() + top;
                int right = view.getWidth() + left;
                // The bounds are exclusive, so a touch exactly on an edge counts as outside.
                if (!(event.getRawX() > left) || !(event.getRawX() < right) || !(event.getRawY() > top)
                        || !(event.getRawY() < bottom)) {
                    shouldHideInput = true;
                }
            }

            if (shouldHideInput) {

                MainUtils.hideKeyboard(QAMainActivity.this, view);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void readClipboardInviteCode() {

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        assert clipboardManager != null;
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null) {
            if (clipData.getItemCount() > 0) {
                // Only the first clip item is read.
                ClipData.Item item = clipData.getItemAt(0);
                if (item == null) {
                    return;
                }
                if (item.getText() == null) {
                    return;
                }

                String str = item.getText().toString();
                // Only text accepted by isValidInviteCode reaches the adapter. The clipboard is
                // left untouched.
                if ((!MainUtils.isValidInviteCode(str))) {
                    return;
                }

                // valid
                if (adapter == null) {
                    return;
                }

                adapter.inviteCode = str;
            }
        }
    }
}
