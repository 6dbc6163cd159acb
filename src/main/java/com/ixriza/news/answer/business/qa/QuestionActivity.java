/*
 * Runs one live quiz session screen. It gets the session status over the shared socket client,
 * then steps through waiting, rules, start, per-question preparation, quiz, answer reveal and
 * final result, each shown by its own fragment. Server pushes arrive as EventBus events on the
 * main thread through EventSubscriber; the count, question, answer, result, comment, resurrection
 * and correct-answer events are dropped until an ActivityStatusEvent sets hasGetStatus. Fragment
 * countdowns chain some stages (wait to rules to start, prepare to quiz), while server events
 * drive the rest. activityData is the running tally of correct answers, gained coins and relive
 * coins that the header, the relive logic and the final coin claim all read and update.
 */
package com.ixriza.news.answer.business.qa;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.google.gson.Gson;
import com.ixriza.app.framework.component.view.util.NetworkUtil;
import com.ixriza.business.framework.socket.event.ConnectEvent;
import com.ixriza.business.framework.socket.event.TimestampEvent;
import com.ixriza.bussiness.framework.core.component.layoutmanager.BaseLinearLayoutManager;
import com.ixriza.bussiness.framework.core.events.ResultListener;
import com.ixriza.bussiness.framework.core.events.ValueSource;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.api.event.ActivityResultEvent;
import com.ixriza.news.answer.api.event.ActivityStatusEvent;
import com.ixriza.news.answer.api.event.CommentListEvent;
import com.ixriza.news.answer.api.event.CorrectAnswerEvent;
import com.ixriza.news.answer.api.event.PreAnswerEvent;
import com.ixriza.news.answer.api.event.QuestionChangedEvent;
import com.ixriza.news.answer.api.event.ResurrectionEvent;
import com.ixriza.news.answer.api.event.UserCountEvent;
import com.ixriza.news.answer.api.socket.Counter;
import com.ixriza.news.answer.api.socket.IpFetchTask;
import com.ixriza.news.answer.api.socket.SocketClient;
import com.ixriza.news.answer.api.socket.SocketConstants;
import com.ixriza.news.answer.api.ui.CircleBulletSpan;
import com.ixriza.news.answer.api.ui.NumberFormatUtils;
import com.ixriza.news.answer.api.ui.callback.CountDownAdapter;
import com.ixriza.news.answer.api.ui.callback.CountDownCallback;
import com.ixriza.news.answer.business.image.AnswerLogo;
import com.ixriza.news.answer.business.image.IconLoader;
import com.ixriza.news.answer.business.main.home.IpResult;
import com.ixriza.news.answer.business.qa.adapters.CommentAdapter;
import com.ixriza.news.answer.business.qa.fragments.BaseQAFragment;
import com.ixriza.news.answer.business.qa.fragments.PrepareQAFragment;
import com.ixriza.news.answer.business.qa.fragments.QAFragment;
import com.ixriza.news.answer.business.qa.fragments.ResultQAFragment;
import com.ixriza.news.answer.business.qa.fragments.RuleQAFragment;
import com.ixriza.news.answer.business.qa.fragments.StartQAFragment;
import com.ixriza.news.answer.business.qa.fragments.WaitQAFragment;
import com.ixriza.news.answer.business.qa.model.ActivityCoin;
import com.ixriza.news.answer.business.qa.model.ActivityDetail;
import com.ixriza.news.answer.business.qa.model.ActivityIdEntity;
import com.ixriza.news.answer.business.qa.model.ActivityQuestion;
import com.ixriza.news.answer.business.qa.model.ActivityResult;
import com.ixriza.news.answer.business.qa.model.ActivityUserInfo;
import com.ixriza.news.answer.business.qa.model.AnswerResult;
import com.ixriza.news.answer.business.qa.model.AnswerSubmit;
import com.ixriza.news.answer.business.qa.model.Comment;
import com.ixriza.news.answer.business.qa.model.CommentDraft;
import com.ixriza.news.answer.business.qa.model.Question;
import com.ixriza.news.answer.business.qa.store.AnswerScheduler;
import com.ixriza.news.answer.business.qa.store.BackgroundMusic;
import com.ixriza.news.answer.business.qa.store.CurrentAnswerStore;
import com.ixriza.news.answer.business.qa.store.ResurrectionConfig;
import com.ixriza.news.answer.widget.dialog.QACommentDialog;
import com.ixriza.news.answer.widget.dialog.QAErrorDialog;
import com.ixriza.news.answer.widget.dialog.QAWhatsAppShareDialog;
import com.ixriza.news.answer.widget.view.QAHeader;
import com.ixriza.news.base.api.stats.ReportingActivity;
import com.ixriza.news.base.component.loading.LoadingDialog;
import com.ixriza.news.base.component.event.Event;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.component.user.model.UserInfo;
import com.ixriza.user.sdk.UserSdk;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 答题页
 */
public class QuestionActivity extends ReportingActivity implements AnswerScheduler.ItemListener {

    /**
     * Puts the session id and invite code into the intent extras. onCreate reads them back and
     * falls back to -1 when the id extra is missing.
     */
    public static void launch(Activity activity, String inviteCode, long activityId) {
        Intent intent = new Intent(activity, QuestionActivity.class);
        intent.putExtra("ACTIVITY_ID", activityId);
        intent.putExtra("INVITE_CODE", inviteCode);
        activity.startActivity(intent);
    }

    @BindView(R.id.qa_header)
    QAHeader mHeader;
    @BindView(R.id.layout_root)
    ConstraintLayout mRootLayout;
    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;
    /**
     * The comment entry is made visible once the first status detail arrives, and clicking it
     * opens the comment dialog.
     */
    @BindView(R.id.tv_comment)
    TextView mTvComment;

    @Override
    protected final int getLayoutResId() {
        return R.layout.qa_activity_question;
    }

    /**
     * There is no title bar, and the layout is immersive with swipe-back disabled.
     */
    @Override
    protected final boolean hasTitleBar() {
        return false;
    }

    @Override
    protected final View getTitleView() {
        return null;
    }

    @Override
    public final boolean isImmersive() {
        return true;
    }

    @Override
    public final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected final Event createEvent() {
        return new EventSubscriber();
    }

    /**
     * Holds the id returned by the latest status request, and is -1 before any request is sent.
     * Only a Counter event carrying this id opens the retry dialog, and each new request
     * overwrites it.
     */
    private int statusRequestId = -1;

    private QAFragment questionFragment;
    private CommentAdapter commentAdapter;
    /**
     * Hands comments back one by one through onItem after start. It is stopped only in onStop when
     * the activity is finishing.
     */
    private AnswerScheduler commentController;
    private ResultQAFragment resultFragment;
    private IpFetchTask activityLoader;
    /**
     * Shared session state: ids, invite code, nickname, coin and correct-answer tallies, the
     * current question and the status flag that gates most handlers.
     */
    private ActivityUserInfo activityData;
    private WaitQAFragment waitFragment;
    private RuleQAFragment ruleFragment;
    private PrepareQAFragment prepareFragment;
    private StartQAFragment answerFragment;
    private QAErrorDialog errorDialog;
    private LoadingDialog loadingDialog;

    /**
     * Created lazily in onStart and released in onStop only when the activity finishes.
     */
    private BackgroundMusic bgmPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is added only on API 19 exactly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ButterKnife.bind(this);

        setTitleBarVisible(false);
        mRootLayout.setKeepScreenOn(true);
        // Scrolling is switched off and items stack from the end. The comment list therefore stays
        // anchored at its bottom and moves only through the scrollToPosition calls in
        // appendComment.
        final BaseLinearLayoutManager callback = new BaseLinearLayoutManager(this);
        callback.scrollable = false;
        callback.setStackFromEnd(true);
        mRvComment.setLayoutManager(callback);
        mRvComment.setHasFixedSize(true);
        // Item animations are off, so rapid appends from the scheduler redraw without animating.
        mRvComment.setItemAnimator(null);
        commentAdapter = new CommentAdapter(this);
        mRvComment.setAdapter(commentAdapter);
        commentController = new AnswerScheduler();
        activityData = new ActivityUserInfo();
        activityData.setInviteCode(getIntent().getStringExtra("INVITE_CODE"));
        activityData.setActivityId(getIntent().getLongExtra("ACTIVITY_ID", -1));
        // The nickname is attached to comments that this user posts locally through the comment
        // dialog.
        activityData.setNickname(((UserInfo) UserSdk.getUserInfo()).getNickname());
        mHeader.setInviteCode(activityData.getInviteCode());
        IconLoader.setIcon(mRootLayout, AnswerLogo.HOMEPAGE_IMAGE);

        // Handles three connection cases. While the socket is still connecting, only the loading
        // dialog is shown, and the ConnectEvent handler sends the status and join requests later.
        // When the socket is already connected, both requests go out now. Otherwise
        // loadActivityInfo starts the IpFetchTask and shows loading.
        SocketClient client = SocketClient.InstanceHolder.getInstance();
        boolean isConnecting = client.connectionField != null && client.connectionField.connecting;
        if (isConnecting) {
            showLoading();
        } else {
            SocketClient connectedClient = SocketClient.InstanceHolder.getInstance();
            boolean isSocketConnected = connectedClient.connectionField != null && connectedClient.connectionField.isConnected();
            if (isSocketConnected) {
                requestActivityStatus();
                joinActivity();
            } else {
                loadActivityInfo();
            }
        }
    }

    /**
     * The player is built once per activity instance. It is restarted here whenever it exists but
     * is not playing, for example after onPause paused it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (bgmPlayer == null) {
            bgmPlayer = new BackgroundMusic(this);
        }
        BackgroundMusic music = bgmPlayer;
        if (music.player != null && !music.player.isPlaying()) {
            music.player.start();
        }
    }

    /**
     * Created by the first ActivityStatusEvent with a non-null detail, before that handler sets
     * hasGetStatus. Gated handlers that read it therefore run only after it exists. It keeps
     * comma-separated user-id lists, keyed by activity id, for relive-coin use and for the share
     * offer.
     */
    private ResurrectionConfig answerRecordStore;

    /**
     * Music pauses each time the screen leaves the foreground.
     */
    @Override
    public final void onPause() {
        super.onPause();
        showInviteSuccess();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Teardown happens only when the activity is finishing. A plain stop keeps the scheduler
        // and the player so that onStart can resume them.
        if (isFinishing()) {
            mRootLayout.setKeepScreenOn(false);
            showInviteSuccess();
            commentController.stop();
            if (bgmPlayer != null) {
                BackgroundMusic music = bgmPlayer;
                if (music.player != null) {
                    // The player is paused, then reset, then released.
                    music.pause();
                    music.player.reset();
                    music.player.release();
                }
            }
        }
    }

    /**
     * Only pauses the background music, and does nothing before onStart has created the player.
     */
    private void showInviteSuccess() {
        if (bgmPlayer != null) {
            bgmPlayer.pause();
        }
    }

    /**
     * When the network comes back, the session info is reloaded behind the loading dialog. Losing
     * the network triggers nothing here.
     */
    @Override
    public final void onNetworkChanged(boolean isAvailable) {
        super.onNetworkChanged(isAvailable);
        if (isAvailable) {
            loadActivityInfo();
        }
    }

    /**
     * The loader is created once, and every call retries it. Its listener handles only a null
     * source or a null value, by cancelling the loading dialog. A successful result leaves the
     * dialog up for the status handler to cancel.
     */
    private void loadActivityInfo() {
        if (activityLoader == null) {
            activityLoader = new IpFetchTask(QuestionActivity.this, new ResultListener<IpResult>() {
                @Override
                public void onResult(ValueSource<IpResult> e) {
                    if (e == null || e.get() == null) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.cancel();
                        }
                    }
                }
            });
        }
        activityLoader.retry();
        showLoading();
    }

    /**
     * The activity id goes both into the query string and into the ActivityIdEntity body. The
     * returned request id is stored so that a failure Counter can be matched to this request.
     */
    private void requestActivityStatus() {
        statusRequestId =
                SocketClient.InstanceHolder.getInstance().send("answer/getActivityStatus?activityId=" + activityData.getActivityId(), new ActivityIdEntity(activityData.getActivityId()), "get");
    }

    /**
     * Each handler runs on the main thread, so handlers can touch views and activityData without
     * locking.
     */
    private final class EventSubscriber implements Event {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void receiveEvent(final Counter count) {
            // Counter events belonging to other requests are ignored.
            if (count.count != statusRequestId) {
                return;
            }
            // The dialog is built once and reused. OK sends a fresh status request, which replaces
            // statusRequestId, and Cancel closes the screen.
            if (errorDialog == null) {
                errorDialog = new QAErrorDialog();
                errorDialog.listener = new QAErrorDialog.ErrorActionListener() {
                    @Override
                    public void onOk() {
                        requestActivityStatus();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                };
            }
            errorDialog.showDialog(getSupportFragmentManager());
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void receiveEvent(final TimestampEvent event) {
            // Clearing the flag makes the gated handlers drop pushes until a new status arrives.
            // The loading dialog stays up until the ActivityStatusEvent handler cancels it.
            activityData.setHasGetStatus(false);
            showLoading();
        }

        /**
         * Any SocketConstants event closes the screen.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void receiveEvent(SocketConstants e) {
            finish();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void receiveEvent(ConnectEvent event) {
            // Runs on every connect. joinActivity's guard means a reconnect re-requests only the
            // status.
            requestActivityStatus();
            joinActivity();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void receiveEvent(ActivityStatusEvent event) {
            // Loading is dismissed even when the detail is null. That path returns before
            // hasGetStatus is set, so the gated events stay blocked.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }

            final ActivityDetail detail = event.data;
            if (detail == null) {
                return;
            }

            Gson gson = new Gson();
            StringBuilder stringBuilder = new StringBuilder("onIssuedStatus: ");
            stringBuilder.append(gson.toJson(detail));

            mTvComment.setVisibility(View.VISIBLE);

            {
                // These values are a server snapshot that replaces the local tallies. The header
                // total is getCoinCount plus getUserGaintCoin, so 50 and 20 show 70. The gained
                // part alone is kept separately for the final coin claim.
                activityData.setAllCorrectCount(detail.getUserCorrectCount());
                activityData.setAllGainCoinCount(detail.getUserGaintCoin());
                activityData.setAllCoinCount(detail.getCoinCount() + detail.getUserGaintCoin());
                activityData.setAllResurrectionCoin(detail.getResurrectionCount());
                activityData.setQuestionCount(detail.getQuestionCount());
                activityData.setTotalBonus(detail.getTotalBonus());
                activityData.setActivityId(detail.getId());
                // The per-question map is kept so that onQuestionLoaded skips crediting a question
                // that already has a non-empty entry here.
                activityData.setUserAnswerResult(detail.getUserAnswerResult());

                // Snapshot values are shown without animation; only live changes animate.
                showReliveCount(activityData.getAllResurrectionCoin(), false);
                showCoinCount(activityData.getAllCoinCount(), false);
                showOnlineCount(detail.getUserCount());

                final ArrayList<Comment> comments = detail.getCommentList();

                // The visible list is emptied and the scheduler is refilled from the snapshot. A
                // repeated status therefore restarts the feed instead of appending duplicates.
                commentAdapter.items.clear();
                commentAdapter.notifyDataSetChanged();
                commentController.setItems(comments);
                commentController.start(QuestionActivity.this);

                // The store is built only on the first status, with the activity id taken from
                // that detail. Later statuses keep the same lists.
                if (answerRecordStore == null) {
                    answerRecordStore = new ResurrectionConfig(activityData.getActivityId());
                    String recordKey = String.valueOf(answerRecordStore.activityId);
                    // no record for this activity yet: clear the stored records
                    if (TextUtils.isEmpty(answerRecordStore.resurrectionPrefs.getString(recordKey))) {
                        answerRecordStore.resurrectionPrefs.clear();
                    }
                    if (TextUtils.isEmpty(answerRecordStore.sharePrefs.getString(recordKey))) {
                        answerRecordStore.sharePrefs.clear();
                    }
                }

                // The locally stored answer survives only if it matches the current question's
                // activity and question id. Otherwise the store is wiped, so no stale choice is
                // highlighted.
                Question question = detail.getQuestion();
                if (question != null) {
                    boolean hasAnswered = CurrentAnswerStore.InstanceHolder.instance.matches(question.getActivityId(), question.getId());
                    if (!hasAnswered) {
                        CurrentAnswerStore.InstanceHolder.instance.prefs.clear();
                    }
                }
            }

            String status = detail.getStatus();

            // "will" shows the waiting stage, "being" picks a stage from the timing fields and
            // "over" closes the screen. Any other value shows nothing but still sets hasGetStatus
            // below.
            switch (status) {
                case "will":
                    if (waitFragment == null) {
                        waitFragment = WaitQAFragment.newInstance();
                        waitFragment.callback = new BaseQAFragment.ViewReadyCallback() {
                            @Override
                            public void onViewReady() {
                                showWaitStage(detail);
                            }
                        };
                    }
                    // If the wait view already exists it is bound now; otherwise the callback set
                    // at creation binds it when ready.
                    if (waitFragment.viewReady) {
                        showWaitStage(detail);
                    }
                    switchFragment(waitFragment);
                    break;
                case "being":
                    // When the detail already carries a result, the result stage is shown and
                    // question timing is skipped.
                    if (detail.getActivityResult() != null) {
                        showResultStage(detail.getActivityResult());
                        break;
                    }
                    Question question = detail.getQuestion();
                    if (question != null) {
                        // diff is the time left until the question ends, and the windows are
                        // counted back from that end. Take quizTime 10, displayTime 5 and
                        // indexDisplayTime 3. A diff of 12 shows the quiz with 12 left. A diff of
                        // 17 shows prepare with 17-10-5 = 2 left, after which the prepare
                        // countdown opens the quiz with 15. A diff of 20 matches no window, and no
                        // stage changes.
                        int diff = question.getEndTime() - question.getCurrentTime();
                        int quizTime = question.getQuizTime();
                        int displayTime = question.getDisplayTime();

                        // The question has already ended. The reveal is shown only when the detail
                        // includes the answer, and the question is first made current so that the
                        // reveal's crediting uses it.
                        if (diff <= 0) {
                            if (detail.getQuestionAnswer() != null) {
                                activityData.setCurrentQuestionEntity(question);
                                showAnswerResult(detail.getQuestionAnswer(), question);
                            }
                        } else if (diff > 0 && diff < quizTime) {
                            showQuizStage(question, diff);
                        } else if (diff >= quizTime && diff < quizTime + displayTime) {
                            showQuizStage(question, diff);
                        } else if (diff >= quizTime + displayTime &&
                                diff <= quizTime + displayTime + question.getIndexDisplayTime()) {
                            showPrepareStage(question, diff - quizTime - displayTime);
                        }
                        break;
                    }
                    // With no question yet, the time since begin selects a stage. Within the rule
                    // window, rules show with the remaining time, so ruleDisplayTime 10 with 4
                    // elapsed gives 6. During the answerStartedDisplayTime after that, the start
                    // screen shows. Before begin or after both windows, nothing changes.
                    int startTimeDiff = detail.getCurrentTime() - detail.getBeginTime();
                    if (startTimeDiff >= 0
                            && startTimeDiff < detail.getRuleDisplayTime()) {
                        showRuleStage(detail, detail.getRuleDisplayTime() - startTimeDiff);
                        break;
                    }
                    if (startTimeDiff >= detail.getRuleDisplayTime()
                            && startTimeDiff < detail.getAnswerStartedDisplayTime() + detail.getRuleDisplayTime()) {
                        showAnswerStage();
                        break;
                    }
                    break;
                case "over":
                    // The screen closes and an "activity over" notification is shown.
                    finish();
                    ToastHelper.showNotify(com.ixriza.news.answer.R.drawable.qa_icon_activity_over, getString(com.ixriza.news.answer.R.string.answer_activity_over_tip), 0);
                    break;
            }
            // Set for every non-null detail, including "over" and unknown statuses. This opens the
            // gated handlers below.
            activityData.setHasGetStatus(true);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void receiveEvent(UserCountEvent event) {
            // Gate shared by the handlers below: pushes that arrive before the first status, or
            // after a TimestampEvent, are dropped.
            if (activityData == null || !activityData.isHasGetStatus()) {
                return;
            }

            if (event.data != null) {
                showOnlineCount(event.data.getCount());
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void receiveEvent(QuestionChangedEvent event) {
            Question question = event.data;
            if (activityData == null || !activityData.isHasGetStatus()) {
                return;
            }
            if (question != null) {
                // A new question opens the prepare screen with the full index display time.
                showPrepareStage(question, question.getIndexDisplayTime());
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void receiveEvent(PreAnswerEvent event) {
            AnswerResult answerResult = event.data;
            if (activityData == null || !activityData.isHasGetStatus()) {
                return;
            }
            if (answerResult != null) {
                // Stored for getPreAnswerCorrectCount, which the next prepare screen reads once.
                // The null question makes bindAnswerResult reveal the question already on the quiz
                // fragment.
                activityData.setPreAnswerEntity(answerResult);
                showAnswerResult(answerResult, null);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void receiveEvent(ActivityResultEvent event) {
            if (activityData == null || !activityData.isHasGetStatus()) {
                return;
            }
            if (event.data != null) {
                ActivityResult activityResult = event.data;

                // The claim is the coins gained in this session, plus getAgvCount only when the
                // correct tally equals the result's question count. With 12 of 12 correct, 30
                // gained and an agv of 100, it sends 130; with 11 of 12 it sends 30.
                // bindResultInfo shows the same sum.
                ActivityCoin activityCoin = new ActivityCoin();
                activityCoin.setActivityId(activityData.getActivityId());
                activityCoin.setCoinCount(activityData.getAllGainCoinCount());

                if (activityData.getAllCorrectCount() == activityResult.getQuestionCount()) {
                    activityCoin.setCoinCount(activityCoin.getCoinCount() + activityResult.getAgvCount());
                }

                SocketClient.InstanceHolder.getInstance().send("answer/gainActivityCoin", activityCoin);
                showResultStage(activityResult);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void receiveEvent(CommentListEvent event) {
            if (activityData == null || !activityData.isHasGetStatus()) {
                return;
            }
            if (event.data != null) {
                // Replaces the scheduler's items and restarts it. Unlike the status handler, it
                // does not clear the visible list.
                commentController.setItems(event.data.getList());
                commentController.start(QuestionActivity.this);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void receiveEvent(ResurrectionEvent event) {
            if (activityData == null || !activityData.isHasGetStatus()) {
                return;
            }
            ToastHelper.showNotify(com.ixriza.news.answer.R.drawable.qa_icon_use_resurrection, getString(R.string.answer_use_resurgence_success_info), 0);
            // Records that this user used a relive coin in this activity. The first use stores the
            // id alone and later uses append a comma and the id. onQuestionLoaded checks this list
            // before spending another coin.
            String recordKey = String.valueOf(answerRecordStore.activityId);
            String resurrectionRecord = answerRecordStore.resurrectionPrefs.getString(recordKey);
            if (TextUtils.isEmpty(resurrectionRecord)) {
                answerRecordStore.resurrectionPrefs.putString(recordKey, UserHelper.getUserId());
            } else {
                answerRecordStore.resurrectionPrefs.putString(recordKey, resurrectionRecord + "," + UserHelper.getUserId());
            }
            // The local balance drops by one and the heart animation plays.
            activityData.setAllResurrectionCoin(activityData.getAllResurrectionCoin() - 1);
            showReliveCount(activityData.getAllResurrectionCoin(), true);
            // A relive counts the current question as correct: one more correct answer, and its
            // gold coins go into both the gained and the total tallies, shown with the coin flip.
            if (activityData.getCurrentQuestionEntity() != null) {
                Question currentQuestion = activityData.getCurrentQuestionEntity();
                activityData.setAllCorrectCount(activityData.getAllCorrectCount() + 1);
                activityData.setAllGainCoinCount(activityData.getAllGainCoinCount() + currentQuestion.getGoldCoin());
                activityData.setAllCoinCount(activityData.getAllCoinCount() + currentQuestion.getGoldCoin());
                showCoinCount(activityData.getAllCoinCount(), true);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void receiveEvent(CorrectAnswerEvent event) {
            if (activityData == null || !activityData.isHasGetStatus()) {
                return;
            }
            // Gives the same credit as a relive, without the relive bookkeeping.
            if (activityData.getCurrentQuestionEntity() != null) {
                Question currentQuestion = activityData.getCurrentQuestionEntity();
                activityData.setAllCorrectCount(activityData.getAllCorrectCount() + 1);
                activityData.setAllGainCoinCount(activityData.getAllGainCoinCount() + currentQuestion.getGoldCoin());
                activityData.setAllCoinCount(activityData.getAllCoinCount() + currentQuestion.getGoldCoin());
                showCoinCount(activityData.getAllCoinCount(), true);
            }
        }
    }

    /**
     * Null comments are ignored. A comment whose user id string equals the current user's id is
     * not added, but the list still scrolls to its last item whenever it is non-empty.
     */
    private void appendComment(Comment comment) {
        if (comment == null) {
            return;
        }
        if (!String.valueOf(comment.getUserId()).equals(UserHelper.getUserId())) {
            commentAdapter.addItem(comment, false);
        }
        int lastIndex = commentAdapter.getItemCount() - 1;
        if (lastIndex >= 0) {
            mRvComment.scrollToPosition(lastIndex);
        }
    }

    private void showOnlineCount(int count) {
        mHeader.setTvOnlineNum(count);
    }

    /**
     * The count is shown with thousands separators. When animate is set, the coin icon flips
     * around its Y axis from 0 to 180 degrees and back over one second.
     */
    private void showCoinCount(int count, boolean animate) {
        QAHeader header = mHeader;
        header.mTvCoinNum.setText(NumberFormatUtils.formatWithCommas((long) count));
        if (animate) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(header.mIvTotalCoin, "rotationY",
                    new float[]{0.0F, 180.0F, 0.0F});
            animator.setDuration(1000L);
            animator.start();
        }
    }

    /**
     * The small heart is coloured while at least one relive coin remains and grey at zero or
     * below. When animate is set, the relive animation replays from progress 0.
     */
    private void showReliveCount(int count, boolean animate) {
        QAHeader header = mHeader;
        header.mTvReliveNum.setText(String.valueOf(count));
        if (count > 0) {
            header.mIvReliveCopyHeart.setImageResource(R.drawable.header_relive_heart);
        } else {
            header.mIvReliveCopyHeart.setImageResource(R.drawable.header_relive_gray_heart);
        }
        if (animate) {
            header.mIvReliveHeart.setAnimation(R.raw.use_relive_anim);
            header.mIvReliveHeart.setProgress(0.0F);
            header.mIvReliveHeart.playAnimation();
        }
    }

    private void showWaitStage(final ActivityDetail detail) {
        // diff is the time left until the session begins, and it is used as the wait countdown. In
        // the template, ${1} takes the question count and ${2} takes the comma-formatted bonus.
        int diff = detail.getBeginTime() - detail.getCurrentTime();
        waitFragment.inviteCode = activityData.getInviteCode();
        long totalBonus = detail.getTotalBonus();
        int questionCount = detail.getQuestionCount();
        String template = waitFragment.getString(R.string.answer_countdown_view_info);
        String bonusText = NumberFormatUtils.formatWithCommas(totalBonus);
        String content = template.replace("${1}", String.valueOf(questionCount)).replace("${2}", bonusText);
        SpannableString spannable = new SpannableString(content);
        // The bonus is coloured only while the fragment is attached to a context.
        if (waitFragment.getContext() != null) {
            int color = ContextCompat.getColor(waitFragment.getContext(), R.color.qa_total_bonus);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // the bonus is expected 20 characters after the question count
            int start = String.valueOf(questionCount).length() + 20;
            // The span covers the bonus text plus one more character. With a count of 12 it starts
            // at 22, and "1,000" ends it at 28. setSpan needs that end to stay within the content,
            // so this depends on the resource keeping its wording.
            spannable.setSpan(span, start, bonusText.length() + start + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        waitFragment.mTvContent.setText(spannable);
        // When the wait countdown ends, the rules open with their full display time.
        waitFragment.listener = new CountDownAdapter() {
            @Override
            public void onFinish() {
                super.onFinish();
                showRuleStage(detail, detail.getRuleDisplayTime());
            }
        };
        waitFragment.start(diff);
    }

    /**
     * The fragment is created once. Its ViewReadyCallback is set only at creation and binds the
     * detail and time captured then once the view is ready. If the view already exists, binding
     * happens immediately with the current arguments. The same pattern serves the prepare, quiz,
     * reveal and result stages.
     */
    private void showRuleStage(final ActivityDetail detail, final int time) {
        if (ruleFragment == null) {
            ruleFragment = RuleQAFragment.newInstance();
            ruleFragment.callback = new BaseQAFragment.ViewReadyCallback() {
                @Override
                public void onViewReady() {
                    bindRuleInfo(detail, time);
                }
            };
        }
        if (ruleFragment.viewReady) {
            bindRuleInfo(detail, time);
        }
        switchFragment(ruleFragment);
    }

    private void bindRuleInfo(ActivityDetail detail, int time) {
        int coinCount = detail.getCoinCount();
        int questionCount = detail.getQuestionCount();
        long totalBonus = detail.getTotalBonus();
        // Removes the black-circle characters from the resource text and fills ${1} with the
        // question count, ${2} with the coin count and ${3} with the raw total bonus.
        String rule = ruleFragment.getString(R.string.answer_rule_info).replace("\u25cf", "")
                .replace("${1}", String.valueOf(questionCount)).replace("${2}", String.valueOf(coinCount))
                .replace("${3}", String.valueOf(totalBonus));
        SpannableString spannable = new SpannableString(rule);
        // one bullet span per line
        String[] lines = rule.split("\n");
        int start = 0;
        for (String line : lines) {
            // Each span covers its line plus the newline after it, and the last end is clamped to
            // the text length. For "ab\ncd" (length 5) the spans are 0–3, then 3–6 clamped to 5.
            int end = line.length() + start + 1;
            if (end > rule.length()) {
                end = rule.length();
            }
            spannable.setSpan(new CircleBulletSpan(ruleFragment.dpToPx(7), ruleFragment.dpToPx(2), Color.BLACK),
                    start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            start = end;
        }
        ruleFragment.mTvRule.setText(spannable);
        // When the rule countdown ends, the start screen is shown.
        ruleFragment.listener = new CountDownAdapter() {
            @Override
            public void onFinish() {
                super.onFinish();
                showAnswerStage();
            }
        };
        ruleFragment.start(time);
    }

    /**
     * The start fragment is only shown; nothing is bound and no countdown starts here.
     */
    private void showAnswerStage() {
        if (answerFragment == null) {
            answerFragment = StartQAFragment.newInstance();
        }
        switchFragment(answerFragment);
    }

    private void showPrepareStage(final Question question, final int time) {
        if (prepareFragment == null) {
            prepareFragment = PrepareQAFragment.newInstance();
            prepareFragment.callback = new BaseQAFragment.ViewReadyCallback() {
                @Override
                public void onViewReady() {
                    bindPrepareInfo(question, time);
                }
            };
        }
        if (prepareFragment.viewReady) {
            bindPrepareInfo(question, time);
        }
        switchFragment(prepareFragment);
    }

    private void bindPrepareInfo(final Question question, final int time) {
        int index = question.getIndex();
        int questionCount = activityData.getQuestionCount();
        // The index line is formatted from the question's index and the question count taken from
        // the status.
        String indexText = prepareFragment.getString(R.string.qa_index, Integer.valueOf(index), Integer.valueOf(questionCount));
        prepareFragment.mTvIndex.setText(indexText);
        String title = prepareFragment.getString(R.string.answer_activity_current_question_title);
        prepareFragment.mTvTitle.setText(title.replace("${1}", String.valueOf(index)));
        // A value of -1 hides the correct-users line with INVISIBLE, which keeps its space in the
        // layout.
        int correctCount = getPreAnswerCorrectCount();
        if (correctCount < 0) {
            prepareFragment.mTvRemain.setVisibility(View.INVISIBLE);
        } else {
            String remain = prepareFragment.getString(R.string.answer_activity_question_correct_users);
            prepareFragment.mTvRemain.setText(remain.replace("${1}", String.valueOf(correctCount)));
            prepareFragment.mTvRemain.setVisibility(View.VISIBLE);
        }
        // After preparation, the quiz opens with quizTime + displayTime, the upper end of the quiz
        // window in the status handler.
        prepareFragment.listener = new CountDownAdapter() {
            @Override
            public void onFinish() {
                super.onFinish();
                showQuizStage(question, question.getQuizTime() + question.getDisplayTime());
            }
        };
        prepareFragment.start(time);
    }

    private void showQuizStage(final Question question, final int time) {
        if (questionFragment == null) {
            questionFragment = QAFragment.newInstance();
            questionFragment.callback = new BaseQAFragment.ViewReadyCallback() {
                @Override
                public void onViewReady() {
                    bindQuizInfo(question, time);
                }
            };
        }
        if (questionFragment.viewReady) {
            bindQuizInfo(question, time);
        }
        switchFragment(questionFragment);
    }

    private void bindQuizInfo(Question question, int time) {
        questionFragment.question = question;
        // The status icon is hidden and the progress ring is shown. The stored answer for this
        // question is re-highlighted, so re-entering the quiz restores the user's choice.
        questionFragment.mIvStatus.setVisibility(View.GONE);
        questionFragment.mCircularProgressView.setVisibility(View.VISIBLE);
        questionFragment.showQuestion(question);
        AnswerSubmit answerSubmit = CurrentAnswerStore.InstanceHolder.instance.buildAnswer(question.getActivityId(), question.getId());
        questionFragment.highlightAnswer(answerSubmit, question);
        // A plain CountDownAdapter means the end of the quiz countdown changes no stage. The
        // reveal is opened by PreAnswerEvent or by a later status.
        questionFragment.listener = new CountDownAdapter();
        // The ring's maximum is quizTime, although start may receive up to quizTime + displayTime.
        questionFragment.mCircularProgressView.setMax(questionFragment.question.getQuizTime());
        questionFragment.mCircularProgressView.setProgressColor(questionFragment.timerStartColor);
        questionFragment.start(time);
    }

    /**
     * Called by bindAnswerResult with the outcome of each reveal. It updates the tallies on a
     * correct answer and starts a relive attempt on a wrong one.
     */
    private QAFragment.AnswerListener answerListener = new QAFragment.AnswerListener() {
        @Override
        public void onQuestionLoaded(Question question, boolean isCorrectAnswer) {
            activityData.setCurrentQuestionEntity(question);

            // A correct answer is credited unless the status map has a non-empty entry for this
            // question id. The map is then discarded, so every later correct question is credited.
            if (isCorrectAnswer) {
                Map<String, String> userAnswerResultMaps = activityData.getUserAnswerResult();
                if (userAnswerResultMaps == null) {
                    if (activityData.getCurrentQuestionEntity() != null) {
                        Question currentQuestion = activityData.getCurrentQuestionEntity();
                        activityData.setAllCorrectCount(activityData.getAllCorrectCount() + 1);
                        activityData.setAllGainCoinCount(activityData.getAllGainCoinCount() + currentQuestion.getGoldCoin());
                        activityData.setAllCoinCount(activityData.getAllCoinCount() + currentQuestion.getGoldCoin());
                        showCoinCount(activityData.getAllCoinCount(), true);
                    }
                } else {
                    String questionId = String.valueOf(question.getId());
                    String userAnswerChoseId = userAnswerResultMaps.get(questionId);

                    if (TextUtils.isEmpty(userAnswerChoseId)) {
                        if (activityData.getCurrentQuestionEntity() != null) {
                            Question currentQuestion = activityData.getCurrentQuestionEntity();
                            activityData.setAllCorrectCount(activityData.getAllCorrectCount() + 1);
                            activityData.setAllGainCoinCount(activityData.getAllGainCoinCount() + currentQuestion.getGoldCoin());
                            activityData.setAllCoinCount(activityData.getAllCoinCount() + currentQuestion.getGoldCoin());
                            showCoinCount(activityData.getAllCoinCount(), true);
                        }
                    }
                }
                activityData.setUserAnswerResult(null);
            } else {
                // A wrong answer on the last question triggers nothing. Earlier questions try a
                // relive coin first and the share offer second.
                if (question.getIndex() != activityData.getQuestionCount()) {
                    final long questionId = question.getId();
                    String recordKey = String.valueOf(answerRecordStore.activityId);
                    // A coin is spent when the balance is positive and the user is not yet in the
                    // relive list. That list is updated in the ResurrectionEvent handler, not
                    // here.
                    if (activityData.getAllResurrectionCoin() > 0
                            && !ResurrectionConfig.containsUser(answerRecordStore.resurrectionPrefs.getString(recordKey))) {
                        resurrectQuestion(questionId, false);
                        return;
                    } else if (!ResurrectionConfig.containsUser(answerRecordStore.sharePrefs.getString(recordKey))) {
                        String shareRecord = answerRecordStore.sharePrefs.getString(recordKey);
                        if (TextUtils.isEmpty(shareRecord)) {
                            answerRecordStore.sharePrefs.putString(recordKey, UserHelper.getUserId());
                        } else {
                            answerRecordStore.sharePrefs.putString(recordKey, shareRecord + "," + UserHelper.getUserId());
                        }
                        QAWhatsAppShareDialog shareDialog = new QAWhatsAppShareDialog();
                        shareDialog.shareText = activityData.getInviteCode();
                        shareDialog.shareListener = new QAWhatsAppShareDialog.ShareSuccessListener() {
                            @Override
                            public void onShareSuccess() {
                                resurrectQuestion(questionId, true);
                            }
                        };
                        FragmentManager fm = getSupportFragmentManager();
                        // DialogFragment.show can throw once the activity state is saved, so the
                        // exception is printed instead of closing the screen.
                        try {
                            shareDialog.show(fm, shareDialog.getClass().getSimpleName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    private void showAnswerResult(final AnswerResult result, final Question question) {
        if (questionFragment == null) {
            questionFragment = QAFragment.newInstance();
            questionFragment.callback = new BaseQAFragment.ViewReadyCallback() {
                @Override
                public void onViewReady() {
                    bindAnswerResult(result, question);
                }
            };
        }
        if (questionFragment.viewReady) {
            bindAnswerResult(result, question);
        }
        switchFragment(questionFragment);
    }

    private void bindAnswerResult(AnswerResult result, Question question) {
        questionFragment.answerListener = answerListener;
        // Stops the running quiz countdown so that its timer does not keep going under the reveal.
        // A null question keeps the one already shown.
        questionFragment.stopCountDown();
        if (question != null) {
            questionFragment.question = question;
            questionFragment.showQuestion(questionFragment.question);
        }
        // If no question was ever shown there is nothing to reveal, and the method returns before
        // the listener runs.
        if (questionFragment.question == null) {
            new StringBuilder("showAnswerResult: questionEntity=").append(question).append("  mCurrentQuestion")
                    .append(questionFragment.question);
            return;
        }
        AnswerSubmit answerSubmit = CurrentAnswerStore.InstanceHolder.instance.buildAnswer(
                questionFragment.question.getActivityId(), questionFragment.question.getId());
        questionFragment.highlightAnswer(answerSubmit, questionFragment.question);
        // The answer counts as correct only when a stored answer exists and equals the correct
        // answer. No stored answer counts as wrong and takes the relive or share path.
        boolean isCorrect = answerSubmit != null && answerSubmit.getAnswer().equals(result.getCorrectAnswer());
        if (questionFragment.getContext() != null) {
            questionFragment.mIvStatus.setImageDrawable(ContextCompat.getDrawable(questionFragment.getContext(),
                    isCorrect ? R.drawable.qa_correct_icon : R.drawable.qa_error_icon));
            questionFragment.mIvStatus.setVisibility(View.VISIBLE);
        }
        // The listener runs before the progress ring is hidden and the answer stats are shown.
        if (questionFragment.answerListener != null) {
            questionFragment.answerListener.onQuestionLoaded(questionFragment.question, isCorrect);
        }
        questionFragment.mCircularProgressView.setVisibility(View.GONE);
        questionFragment.adapter.showAnswerStats(result);
    }

    private void showResultStage(final ActivityResult result) {
        if (resultFragment == null) {
            resultFragment = ResultQAFragment.newInstance();
            resultFragment.callback = new BaseQAFragment.ViewReadyCallback() {
                @Override
                public void onViewReady() {
                    bindResultInfo(result);
                }
            };
        }

        if (resultFragment.viewReady) {
            bindResultInfo(result);
        }

        switchFragment(resultFragment);
    }

    private void bindResultInfo(ActivityResult result) {
        if (resultFragment != null) {
            resultFragment.shareContent = activityData.getInviteCode();
            int allCorrectCount = activityData.getAllCorrectCount();
            int allGainCoinCount = activityData.getAllGainCoinCount();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("res:///" + R.drawable.qa_chest)).setAutoPlayAnimations(true).build();
            resultFragment.mIvChest.setController(controller);
            String title = resultFragment.getResources().getString(R.string.answer_activity_winner_title)
                    .replace("${1}", String.valueOf(result.getWinnerCount()));
            resultFragment.mTvResult.setText(title);
            SpannableString tip;
            if (result.getQuestionCount() == allCorrectCount) {
                resultFragment.isWinner = true;
                resultFragment.coins = result.getAgvCount() + allGainCoinCount;
                tip = resultFragment.buildResultText(R.string.answer_activity_winner_tooltip, allCorrectCount);
            } else {
                resultFragment.coins = allGainCoinCount;
                tip = resultFragment.buildResultText(R.string.answer_activity_loster_tooltip, allCorrectCount);
            }
            resultFragment.mTvTip.setText(tip);
        }
    }

    /**
     * First runs executePendingTransactions so that isAdded reflects earlier commits. The
     * countdown of every other stage fragment that is a CountDownCallback is stopped, so a stale
     * onFinish cannot jump stages, and each one that is added is hidden. A second transaction then
     * shows the target, or adds it to fl_content. Committing with state loss lets events that
     * arrive after onSaveInstanceState still switch stages.
     */
    private synchronized void switchFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        getSupportFragmentManager().executePendingTransactions();
        final Fragment[] fragments = {waitFragment, ruleFragment, answerFragment, prepareFragment, questionFragment, resultFragment};

        FragmentTransaction transition = getSupportFragmentManager().beginTransaction();

        for (int i = 0; i < fragments.length; i++) {
            Fragment itemFragment = fragments[i];
            if (fragment != itemFragment) {
                if (itemFragment != null && itemFragment instanceof CountDownCallback) {
                    ((CountDownCallback) itemFragment).stopCountDown();
                }
                if (itemFragment != null && itemFragment.isAdded() && fragment != itemFragment) {
                    transition.hide(itemFragment);
                }
            }
        }

        transition.commitAllowingStateLoss();

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

        if (fragment.isAdded()) {
            trans.show(fragment);
        } else {
            trans.add(R.id.fl_content, fragment);
        }

        trans.commitAllowingStateLoss();
    }

    /**
     * isShared chooses the share endpoint over the coin endpoint. Both requests carry the activity
     * id and the question id.
     */
    private void resurrectQuestion(long questionId, boolean isShared) {
        ActivityQuestion activityQuestion = new ActivityQuestion();
        activityQuestion.setActivityId(activityData.getActivityId());
        activityQuestion.setQuestionId(questionId);
        if (isShared) {
            SocketClient.InstanceHolder.getInstance().send("answer/resurrectedByShare", activityQuestion);
        } else {
            SocketClient.InstanceHolder.getInstance().send("answer/useResurrectionCoin", activityQuestion);
        }
    }

    /**
     * Returns the answer-stats value whose key equals the correct answer, so {"A":"120","B":"30"}
     * with correct "A" gives 120. It returns -1 when there is no pre-answer, no matching key or a
     * non-numeric value. The entity is cleared, so each result is read only once.
     */
    private int getPreAnswerCorrectCount() {
        int correctCount = -1;
        AnswerResult entity = activityData.getPreAnswerEntity();
        if (entity != null) {
            Map<String, String> statsResultMaps = entity.getAnswerStats();
            for (Map.Entry<String, String> item : statsResultMaps.entrySet()) {
                if (item.getKey().equals(entity.getCorrectAnswer())) {
                    try {
                        correctCount = Integer.parseInt(item.getValue());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        activityData.setPreAnswerEntity(null);
        return correctCount;
    }

    /**
     * The draft is tagged with the activity id. When the network is available it is sent and also
     * appended locally, subject to appendComment's own-user rule. Offline, only a toast is shown
     * and nothing is sent.
     */
    @OnClick(R.id.tv_comment)
    public void onViewClicked() {
        QACommentDialog commentDialog = new QACommentDialog();
        commentDialog.commentListener = new QACommentDialog.CommentListener() {
            @Override
            public void onCommentSubmit(CommentDraft commentDraft) {
                commentDraft.setActivityId(activityData.getActivityId());
                if (NetworkUtil.isNetworkAvailable(QuestionActivity.this)) {
                    SocketClient.InstanceHolder.getInstance().send("answer/comment", commentDraft);
                    Comment comment = commentDraft.convertToCommentEntity(activityData.getNickname());
                    appendComment(comment);
                } else {
                    ToastHelper.showNotify(R.drawable.qa_icon_net_error, getString(R.string.answer_no_internet_connection_message), 0);
                }
            }
        };
        FragmentManager fm = getSupportFragmentManager();

        try {
            commentDialog.show(fm, QACommentDialog.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getPageName() {
        return "answerStart";
    }

    /**
     * Called by AnswerScheduler for each comment it hands over; the comment goes through
     * appendComment.
     */
    @Override
    public final void onItem(Comment item) {
        appendComment(item);
    }

    /**
     * One dialog is reused and shown only when it is not already showing, so repeated calls do not
     * stack dialogs.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Ensures the join request is sent at most once per activity instance, across repeated
     * ConnectEvents and network recoveries.
     */
    private boolean joined;

    private void joinActivity() {
        if (!joined) {
            joined = true;
            SocketClient.InstanceHolder.getInstance().send("answer/joinActivity", new ActivityIdEntity(activityData.getActivityId()));
        }
    }
}
