/*
 * Runs the prepare step before the guide question. start launches a timer of 5 with this class as
 * its listener. When the timer reports a tick of 0, the GuidePresenter is told to move on from the
 * fragment. release drops the view and source and stops the timer, and a tick arriving after that
 * does nothing.
 */
package com.ixriza.news.answer.business.guide.question;

import android.support.v4.app.Fragment;

import com.ixriza.news.answer.api.ui.callback.CountDownListener;
import com.ixriza.news.answer.api.ui.callback.CountDownTimer;
import com.ixriza.news.answer.business.guide.GuidePresenter;

public final class GuidePreparePresenterImpl implements CountDownListener,
    GuidePreparePresenter {

  private CountDownTimer timer;
  private GuidePresenter questionSource;
  private GuidePrepareView view;
  private Fragment fragment;

  public GuidePreparePresenterImpl(GuidePresenter questionSource, GuidePrepareView view,
      Fragment fragment) {
    this.questionSource = questionSource;
    this.view = view;
    this.fragment = fragment;
    timer = new CountDownTimer();
  }

  @Override public void start() {
    if (questionSource == null || view == null) {
      return;
    }
    timer.start(5, this);
  }

  @Override public void release() {
    view = null;
    questionSource = null;
    timer.stopCountDown();
  }

  @Override public void onStart(int tick) {

  }

  @Override public void onTick(int tick) {
    // Move on once the countdown reaches zero
    if (tick != 0 || questionSource == null) {
      return;
    }
    questionSource.onFragmentChanged(fragment);
  }

  @Override public void onCancel() {

  }

  @Override public void onFinish() {

  }
}
