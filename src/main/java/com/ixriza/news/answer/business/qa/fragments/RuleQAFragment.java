/*
 * Rule page with one bound text view and a countdown. startPageSession creates the timer, start
 * runs it with RuleQAFragment$1 forwarding events to listener, and stopCountDown halts it and
 * clears listener.
 */
package com.ixriza.news.answer.business.qa.fragments;

import android.widget.TextView;

import butterknife.BindView;

import com.ixriza.news.answer.R;
import com.ixriza.news.answer.api.ui.callback.CountDownCallback;
import com.ixriza.news.answer.api.ui.callback.CountDownListener;
import com.ixriza.news.answer.api.ui.callback.CountDownTimer;

public class RuleQAFragment extends BaseQAFragment implements CountDownCallback {

    @BindView(R.id.tv_rule)
    public TextView mTvRule;

    public CountDownListener listener;
    public CountDownTimer timer;

    public static RuleQAFragment newInstance() {
        RuleQAFragment fragment = new RuleQAFragment();
        return fragment;
    }

    @Override
    protected final void startPageSession() {
        // start depends on this timer, so it may only be called after the view is created.
        timer = new CountDownTimer();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.qa_fragment_rule;
    }

    /**
     * The base class unbinds first. Then stopCountDown stops the timer and clears the listener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopCountDown();
    }

    /**
     * Counts down the given seconds; RuleQAFragment$1 passes each event to listener and updates the view.
     */
    public final void start(int seconds) {
        timer.start(seconds, new RuleQAFragment$1(this));
    }

    @Override
    public final void stopCountDown() {
        // The null check lets stopCountDown run even before any view was created.
        if (timer != null) {
            timer.stopCountDown();
        }
        this.listener = null;
    }

    public final int dpToPx(int dp) {
        // Converts dp to pixels; for example, density 2.75 and 10 dp give 27.5, which Math.round
        // makes 28.
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected final String getPageName() { return null; }
}
