/*
 * Forwards each of the four countdown events of a PrepareQAFragment to the fragment's listener and
 * changes no view; listener is read without a null check, so it must be set before start.
 */
package com.ixriza.news.answer.business.qa.fragments;

import com.ixriza.news.answer.api.ui.callback.CountDownListener;

public final class PrepareQAFragment$1 implements CountDownListener {
    final PrepareQAFragment fragment;

    public PrepareQAFragment$1(PrepareQAFragment fragment) {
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
