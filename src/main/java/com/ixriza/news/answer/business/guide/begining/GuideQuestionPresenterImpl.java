/*
 * Runs a single guide question read from the app config's common parameters. start converts the
 * API question into a Question model, shows it through the view and starts a countdown timer that
 * reports back to this class. An answer, or the timer finishing, builds an AnswerResult from the
 * stored correct answer and tells the view whether it was right or wrong. Five seconds later the
 * GuidePresenter is asked to move on from the fragment. release clears the view and source and
 * stops both the timer and any pending delayed step, so it must run when the fragment is
 * destroyed.
 */
package com.ixriza.news.answer.business.guide.begining;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;

import com.ixriza.news.answer.api.model.ApiOption;
import com.ixriza.news.answer.api.model.ApiQuestion;
import com.ixriza.news.answer.api.service.config.AppConfigHolder;
import com.ixriza.news.answer.api.ui.callback.CountDownListener;
import com.ixriza.news.answer.api.ui.callback.CountDownTimer;
import com.ixriza.news.answer.business.guide.GuidePresenter;
import com.ixriza.news.answer.business.qa.model.AnswerResult;
import com.ixriza.news.answer.business.qa.model.Question;

import java.util.ArrayList;
import java.util.List;

public final class GuideQuestionPresenterImpl implements CountDownListener, GuideQuestionPresenter {
  /**
   * Posts the delayed move to the next fragment; release clears its queue.
   */
  private Handler handler = new Handler();

  private CountDownTimer timer;
  GuidePresenter questionSource;
  private GuideQuestionView view;
  Fragment fragment;


  /**
   * Read once in the constructor; it stays null if the config holds no guide question.
   */
  private ApiQuestion quiz = null;
  private String correctAnswer = null;

  public GuideQuestionPresenterImpl(GuidePresenter questionSource, GuideQuestionView view, Fragment fragment) {
    this.questionSource = questionSource;
    this.view = view;
    this.fragment = fragment;
    this.timer = new CountDownTimer();
    this.quiz = AppConfigHolder.ConfigAccessor.getInstance().commonParams.getGuideQuestion();
    if (quiz != null) {
      this.correctAnswer = quiz.getCorrectAnswer();
    }
  }

  @Override public void start() {
    if (questionSource == null || view == null || fragment == null) {
      return;
    }
    // Any failure, including a null quiz, is printed and nothing is shown.
    try {
      Question q = null;
      List<ApiOption> options = quiz.getOptions();
      // A question with no options is not shown and no timer starts.
      if (options != null && options.size() != 0) {
        q = new Question();
        q.setGoldCoin(quiz.getGoldCoin());
        q.setTitle(quiz.getTitle());
        q.setIndex(quiz.getIndexNum());
        q.setQuizTime(quiz.getQuizTime());

        ArrayList<Question.Option> qoptions = new ArrayList<>();
        for (ApiOption option : options) {
          Question.Option nOption = new Question.Option();
          nOption.setAnswer(option.getAnswer());
          nOption.setOption(option.getOption());
          qoptions.add(nOption);
        }
        q.setOptions(qoptions);
      }

      if (q == null) {
        return;
      }
      view.showQuestion(q);
      // The timer runs for quiz time plus display time; display time is not set above, so it keeps
      // the Question's own value.
      final int countDownTime = q.getQuizTime() + q.getDisplayTime();
      timer.start(countDownTime, this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onAnswer(Question.Option option) {
    if (option == null) {
      return;
    }
    AnswerResult result = buildResult();
    // Without a known correct answer the tap is ignored and the timer keeps running.
    if (result == null || result.getCorrectAnswer() == null) {
      return;
    }
    timer.stopCountDown();
    if (result.getCorrectAnswer().equals(option.getAnswer())) {
      view.showCorrectAnswer(result);
    } else {
      view.showWrongAnswer(result);
    }
    scheduleNext();
  }

  @Override public void release() {
    questionSource = null;
    view = null;
    timer.stopCountDown();
    handler.removeCallbacksAndMessages(null);
  }

  @Override public void onStart(int tick) {
    if (view != null) {
      view.updateProgress(tick);
    }
  }

  @Override public void onTick(int tick) {
    if (view != null) {
      view.updateProgress(tick);
    }
  }

  /**
   * Running out of time counts as a wrong answer; buildResult can return null here, so the view
   * must accept null.
   */
  @Override public void onFinish() {
    if (view != null) {
      view.showWrongAnswer(buildResult());
    }
    scheduleNext();
  }

  @Override public void onCancel() {
  }


  private AnswerResult buildResult() {
    try {
      AnswerResult result = new AnswerResult();
      result.setCorrectAnswer(this.correctAnswer);
      result.setAnswerStats(new ArrayMap<>());
      result.setIndex(quiz.getIndexNum());
      return result;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private void scheduleNext() {
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        questionSource.onFragmentChanged(fragment);
      }
    }, 5000);
  }
}
