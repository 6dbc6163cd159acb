package com.ixriza.news.answer.business.qa.fragments;

import android.widget.TextView;

import butterknife.BindView;

import com.ixriza.news.answer.R;
import com.ixriza.news.answer.api.ui.callback.CountDownCallback;
import com.ixriza.news.answer.api.ui.callback.CountDownListener;
import com.ixriza.news.answer.api.ui.callback.CountDownTimer;

/**
 * Countdown page shown before the questions. The timer is created when the view is created and is
 * stopped when the view is destroyed.
 */
public class PrepareQAFragment extends BaseQAFragment implements CountDownCallback {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_index)
    public TextView mTvIndex;
    @BindView(R.id.tv_remain)
    public TextView mTvRemain;

    public CountDownListener listener;
    public CountDownTimer timer;

    public static PrepareQAFragment newInstance() {
        PrepareQAFragment fragment = new PrepareQAFragment();
        return fragment;
    }

    @Override
    protected final int getLayoutResId() { return R.layout.qa_fragment_prepare; }

    @Override
    protected final void startPageSession() {
        timer = new CountDownTimer();
    }

    /**
     * The base class unbinds the views first. Then stopCountDown stops the timer and drops the listener,
     * so no further event is passed on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopCountDown();
    }

    /**
     * Counts down the given seconds; PrepareQAFragment$1 passes each event to listener and updates the view.
     */
    public final void start(int seconds) {
        timer.start(seconds, new PrepareQAFragment$1(this));
    }

    /**
     * Works before startPageSession has run, because timer may still be null at that point.
     */
    @Override
    public final void stopCountDown() {
        if (timer != null) {
            timer.stopCountDown();
        }
        this.listener = null;
    }

    @Override
    protected final String getPageName() { return null; }
}
