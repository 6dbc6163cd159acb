/*
 * Forwards each countdown event of a WaitQAFragment to its listener. On start and on every tick it
 * also writes the remaining seconds into mTvTime through NumberFormatUtils.formatDuration; cancel
 * and finish leave the text unchanged.
 */
package com.ixriza.news.answer.business.qa.fragments;

import com.ixriza.news.answer.api.ui.NumberFormatUtils;
import com.ixriza.news.answer.api.ui.callback.CountDownListener;

public final class WaitQAFragment$1 implements CountDownListener {
    final WaitQAFragment fragment;

    public WaitQAFragment$1(WaitQAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart(int duration) {
        fragment.listener.onStart(duration);
        fragment.mTvTime.setText(NumberFormatUtils.formatDuration(duration));
    }

    @Override
    public final void onTick(int countDown) {
        fragment.listener.onTick(countDown);
        // listener is read without a null check before the text changes, so it must be set while
        // the timer runs.
        fragment.mTvTime.setText(NumberFormatUtils.formatDuration(countDown));
    }

    @Override
    public final void onCancel() {
        fragment.listener.onCancel();
    }

    @Override
    public final void onFinish() {
        fragment.listener.onFinish();
    }
}
