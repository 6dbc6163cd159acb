/*
 * Passes each of the four countdown events of a RuleQAFragment to the fragment's listener
 * unchanged and touches no view; listener is read without a null check on every event.
 */
package com.ixriza.news.answer.business.qa.fragments;

import com.ixriza.news.answer.api.ui.callback.CountDownListener;

public final class RuleQAFragment$1 implements CountDownListener {
    final RuleQAFragment fragment;

    public RuleQAFragment$1(RuleQAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart(int duration) {
        fragment.listener.onStart(duration);
    }

    @Override
    public final void onTick(int countDown) {
        fragment.listener.onTick(countDown);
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
