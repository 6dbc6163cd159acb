/*
 * Shows one quiz question. startPageSession builds the options list and its adapter, showQuestion
 * fills the question text, coins and options, and start runs the countdown that QAFragment$2
 * reflects on screen. A tapped option is sent only when the network is available and the adapter
 * accepts the selection: the ids, user id and answer go into CurrentAnswerStore, and the
 * submission goes out over the socket. highlightAnswer selects the option that matches a given
 * submission, and stopCountDown, also called from onDestroyView, halts the timer and drops
 * listener.
 */
package com.ixriza.news.answer.business.qa.fragments;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixriza.app.framework.component.view.util.NetworkUtil;
import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.layoutmanager.BaseLinearLayoutManager;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.api.socket.SocketClient;
import com.ixriza.news.answer.api.ui.callback.CountDownCallback;
import com.ixriza.news.answer.api.ui.callback.CountDownListener;
import com.ixriza.news.answer.api.ui.callback.CountDownTimer;
import com.ixriza.news.answer.business.qa.adapters.QAAdapter;
import com.ixriza.news.answer.business.qa.model.AnswerSubmit;
import com.ixriza.news.answer.business.qa.model.Question;
import com.ixriza.news.answer.business.qa.store.CurrentAnswerStore;
import com.ixriza.news.answer.widget.view.CircularProgressView;
import com.ixriza.news.answer.widget.view.ImageTextView;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.component.user.UserHelper;

public class QAFragment extends BaseQAFragment implements CountDownCallback {

    @BindView(R.id.tv_question)TextView mTvQuestion;
    @BindView(R.id.rv_options) RecyclerView mRvOptions;
    @BindView(R.id.cpv_timer)public CircularProgressView mCircularProgressView;
    @BindView(R.id.iv_status)public ImageView mIvStatus;
    @BindView(R.id.tv_coins) ImageTextView mITvCoins;

    public AnswerListener answerListener;
    public Question question;
    public int timerStartColor;
    /**
     * Package-visible so QAFragment$2 can switch the ring to this colour once three seconds or
     * fewer remain.
     */
    int timerEndColor;

    public CountDownListener listener;
    public CountDownTimer timer;
    /**
     * Created in startPageSession; its selectable flag is also changed by QAFragment$2 and
     * highlightAnswer.
     */
    public QAAdapter adapter;

    public static QAFragment newInstance() {
        QAFragment fragment = new QAFragment();
        return fragment;
    }

    @Override
    protected final int getLayoutResId() { return R.layout.qa_fragment_qa; }

    @Override
    protected final void startPageSession() {
        // Without a context both colours keep their default of 0.
        if (getContext() != null) {
            timerStartColor = ContextCompat.getColor(getContext(), R.color.qa_timer_progress_start);
            timerEndColor = ContextCompat.getColor(getContext(), R.color.qa_timer_progress_end);
        }
        timer = new CountDownTimer();
        adapter = new QAAdapter(getContext());
        BaseLinearLayoutManager layoutManager = new BaseLinearLayoutManager(getContext());
        // mRvOptions is already bound here, because the base class binds views before it calls
        // this method.
        mRvOptions.setLayoutManager(layoutManager);
        adapter.onItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                Question.Option item = (Question.Option) data;
                // The network check comes first, so an offline tap shows a notice and leaves the
                // selection unchanged.
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    ToastHelper.showNotify(R.drawable.qa_icon_net_error, getString(R.string.answer_no_internet_connection_message), 0);
                    return;
                }
                // The answer is stored and sent only when adapter.select returns true and the
                // question field is set.
                if (adapter.select(position) && question != null) {
                    CurrentAnswerStore store = CurrentAnswerStore.InstanceHolder.instance;
                    long activityId = question.getActivityId();
                    long questionId = question.getId();
                    String answer = item.getAnswer();
                    // The store is filled before sendUserAnswer, which asks the same store to
                    // build the submission for these two ids.
                    store.prefs.putLong("ACTIVITY_ID", activityId);
                    store.prefs.putLong("QUESTION_ID", questionId);
                    store.prefs.putString("USER_ID", UserHelper.getUserId());
                    store.prefs.putString("USER_ANSWER", answer);
                    sendUserAnswer(question.getActivityId(), question.getId());
                }
            }
        };
        mRvOptions.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopCountDown();
    }

    /**
     * Needs startPageSession to have run, since it replaces the items of the adapter created
     * there.
     */
    public final void showQuestion(Question question) {
        String quiz = getString(R.string.qa_question, question.getIndex(), question.getTitle());
        mTvQuestion.setText(quiz);
        mITvCoins.setText(String.valueOf(question.getGoldCoin()));
        adapter.replaceItems(question.getOptions());
    }

    public final void highlightAnswer(AnswerSubmit answerSubmit, Question question) {
        // Returns without change when there is no submission, its answer is null or empty, or no
        // question is given.
        if (answerSubmit == null || TextUtils.isEmpty(answerSubmit.getAnswer()) || question == null) {
            return;
        }
        // Every option whose answer equals the submitted one is selected by its list index; with
        // no match nothing is selected and selectable keeps its value.
        for (Question.Option option : question.getOptions()) {
            if (option.getAnswer().equals(answerSubmit.getAnswer())) {
                int index = question.getOptions().indexOf(option);
                adapter.select(index);
                adapter.selectable = false;
            }
        }
    }

    /**
     * Counts down the given seconds; QAFragment$2 passes each event to listener and updates the view.
     */
    public final void start(int seconds) {
        // Each call passes a new QAFragment$2 tied to this fragment; timer exists only after
        // startPageSession.
        timer.start(seconds, new QAFragment$2(this));
    }

    @Override
    public final void stopCountDown() {
        if (timer != null) {
            timer.stopCountDown();
        }
        this.listener = null;
    }

    static void sendUserAnswer(long activityId, long questionId) {
        // A null result means nothing is sent.
        AnswerSubmit answerSubmit = CurrentAnswerStore.InstanceHolder.instance.buildAnswer(activityId, questionId);
        if (answerSubmit != null) {
            new StringBuilder("sendUserAnswer: \u53d1\u9001\u7528\u6237\u7b54\u6848\uff1a").append(answerSubmit.getAnswer())
                    .append(" \u6d3b\u52a8id\uff1a").append(activityId).append(" \u9898\u76eeid\uff1a").append(questionId);
            // Sent under the path "answer/answer" through the SocketClient instance.
            SocketClient.InstanceHolder.getInstance().send("answer/answer", answerSubmit);
        }
    }

    @Override
    protected final String getPageName() { return null; }

    public interface AnswerListener {
        void onQuestionLoaded(Question question, boolean isNext);
    }
}
