/*
 * Drives QAFragment's timer ring and option selection from its countdown while forwarding every
 * event to the fragment's listener. Progress is capped at the question's quiz time, the ring
 * switches to the end colour at three seconds or fewer, and at zero the ring hides and selection
 * is turned off.
 */
package com.ixriza.news.answer.business.qa.fragments;

import android.view.View;

import com.ixriza.news.answer.api.ui.callback.CountDownListener;

public final class QAFragment$2 implements CountDownListener {
    final QAFragment fragment;

    public QAFragment$2(QAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart(int duration) {
        fragment.listener.onStart(duration);
        fragment.adapter.selectable = duration != 0;
        // Example: with a quiz time of 10, a 15-second start sets the ring to 10, while an
        // 8-second start animates it to 8.
        if (duration <= fragment.question.getQuizTime()) {
            fragment.mCircularProgressView.updateProgress(duration, true);
            return;
        }
        fragment.mCircularProgressView.setProgress(fragment.question.getQuizTime());
    }

    @Override
    public final void onTick(int countDown) {
        fragment.listener.onTick(countDown);
        if (countDown <= 3) {
            fragment.mCircularProgressView.setProgressColor(fragment.timerEndColor);
        }
        if (countDown <= fragment.question.getQuizTime()) {
            fragment.mCircularProgressView.updateProgress(countDown, true);
        }
        if (countDown == 0) {
            fragment.mCircularProgressView.setVisibility(View.GONE);
            fragment.adapter.selectable = false;
        }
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
