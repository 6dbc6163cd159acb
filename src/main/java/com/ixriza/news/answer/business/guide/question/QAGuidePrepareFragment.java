/*
 * Prepare screen shown before the guide question. It bolds its title and tip, then starts a
 * GuidePreparePresenterImpl with the guidePresenter set from outside and itself as view and
 * fragment. It releases that presenter on destroy.
 */
package com.ixriza.news.answer.business.guide.question;

import android.widget.TextView;

import butterknife.BindView;

import com.ixriza.news.answer.R;
import com.ixriza.news.answer.business.guide.GuidePresenter;
import com.ixriza.news.answer.business.main.MainUtils;
import com.ixriza.news.answer.business.qa.fragments.BaseQAFragment;

public class QAGuidePrepareFragment extends BaseQAFragment implements GuidePrepareView {
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.tv_tip) TextView mTvTip;
  private GuidePreparePresenter presenter;
  /**
   * Must be set before the page session starts; if it is null, the presenter's start does nothing.
   */
  public GuidePresenter guidePresenter;

  @Override protected int getLayoutResId() {
    return R.layout.qa_guide_fragment_prepare;
  }

  @Override protected String getPageName() {
    return null;
  }

  @Override protected void startPageSession() {
    MainUtils.makeTextBold(mTvTitle);
    MainUtils.makeTextBold(mTvTip);

    presenter = new GuidePreparePresenterImpl(guidePresenter, this, this);
    presenter.start();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (presenter != null) presenter.release();
  }
}
