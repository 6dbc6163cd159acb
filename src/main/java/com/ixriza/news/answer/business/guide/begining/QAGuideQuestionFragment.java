/*
 * Screen for the guide question. When the page session starts, it sets up the timer colours and
 * the option list, then creates a GuideQuestionPresenterImpl and starts it. That presenter gets
 * the guidePresenter set from outside, with this fragment as both view and fragment. The presenter
 * calls back to show the question, update progress and show the outcome, and the first tapped
 * option is forwarded as the answer. guidePresenter must be set before the session starts; correct
 * and coins are public and are filled in once the outcome is shown. onDestroy releases the
 * presenter.
 */
package com.ixriza.news.answer.business.guide.begining;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.business.guide.GuidePresenter;
import com.ixriza.news.answer.business.qa.fragments.BaseQAFragment;
import com.ixriza.news.answer.business.qa.model.AnswerResult;
import com.ixriza.news.answer.business.qa.model.Question;
import com.ixriza.news.answer.business.qa.adapters.QAAdapter;
import com.ixriza.news.answer.widget.view.CircularProgressView;

public class QAGuideQuestionFragment extends BaseQAFragment implements BaseRecyclerAdapter.OnItemClickListener,
    GuideQuestionView {
  @BindView(R.id.tv_question) TextView mTvQuestion;
  @BindView(R.id.rv_options) RecyclerView mRvOptions;
  @BindView(R.id.cpv_timer) CircularProgressView mCircularProgressView;
  @BindView(R.id.iv_status) ImageView mIvStatus;
  @BindView(R.id.tv_coins) TextView mTvCoins;

  private QAAdapter adapter;
  private Question question;

  private int startColor;
  private int endColor;

  private GuideQuestionPresenter presenter;
  /**
   * Set on the first tap and never reset, so each fragment accepts only one answer.
   */
  private boolean answered;

  public boolean correct;
  public int coins;
  public GuidePresenter guidePresenter;

  @Override protected int getLayoutResId() {
    return R.layout.qa_fragment_qa;
  }

  @Override protected String getPageName() {
    return null;
  }

  @Override protected void startPageSession() {
    if (getContext() != null) {
      startColor = ContextCompat.getColor(getContext(), R.color.qa_timer_progress_start);
      endColor = ContextCompat.getColor(getContext(), R.color.qa_timer_progress_end);
      mCircularProgressView.setProgressColor(startColor);

      adapter = new QAAdapter(getContext());
      adapter.onItemClickListener = this;
      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
      mRvOptions.setLayoutManager(layoutManager);
      mRvOptions.setAdapter(adapter);
    }

    presenter = new GuideQuestionPresenterImpl(guidePresenter, this, this);
    presenter.start();
  }

  @Override public void showQuestion(Question question) {
    correct = false;
    this.question = question;

    // Timer range covers the quiz time plus a few extra seconds
    mCircularProgressView.setMax(this.question.getQuizTime() + 3);
    mTvCoins.setText(String.valueOf(question.getGoldCoin()));
    mIvStatus.setVisibility(View.GONE);
    mTvQuestion.setText(question.getIndex() + "." + question.getTitle());
    adapter.replaceItems(question.getOptions());
  }

  @Override public void updateProgress(int progress) {
    // Highlight the last seconds with the end color
    if (progress <= 3) {
      mCircularProgressView.setProgressColor(endColor);
    } else {
      mCircularProgressView.setProgressColor(startColor);
    }
    mCircularProgressView.updateProgress(progress, true);
  }

  @Override public void showWrongAnswer(AnswerResult result) {
    // Options stop being selectable once the outcome is shown, and coins records the question's
    // gold coin amount whether or not the answer was right.
    adapter.selectable = false;
    correct = false;
    coins = question.getGoldCoin();

    mIvStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.qa_error_icon));
    mIvStatus.setVisibility(View.VISIBLE);
    mCircularProgressView.setVisibility(View.GONE);
    // The result is null when the presenter could not build it on timeout, so the stats are
    // skipped.
    if (result != null) {
      adapter.showAnswerStats(result);
    }
  }

  @Override public void showCorrectAnswer(AnswerResult result) {
    adapter.selectable = false;
    correct = true;
    coins = question.getGoldCoin();

    mIvStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.qa_correct_icon));
    mIvStatus.setVisibility(View.VISIBLE);
    mCircularProgressView.setVisibility(View.GONE);
    // Unlike showWrongAnswer there is no null check; the presenter only calls this with a result
    // it has already checked.
    adapter.showAnswerStats(result);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.release();
    }
  }

  @Override public void onItemClick(View view, int pos, Object data) {
    // The clicked item is one of the options handed to the adapter in showQuestion.
    Question.Option option = (Question.Option) data;
    if (!answered) {
      answered = true;
      adapter.select(pos);
      presenter.onAnswer(option);
    }
  }
}
