/*
 * Routes guide events to two optional listeners. start opens the prepare step, onFragmentChanged
 * picks the next step from the type of fragment passed in, and updateCoin forwards coin totals. If
 * either listener is null, the calls that use it do nothing.
 */
package com.ixriza.news.answer.business.guide;

import android.support.v4.app.Fragment;

import com.ixriza.news.answer.business.guide.begining.QAGuideQuestionFragment;
import com.ixriza.news.answer.business.guide.question.QAGuidePrepareFragment;

public final class GuidePresenterImpl implements GuidePresenter {
    private GuideCallbacks.GuideStepListener l1;
    private GuideCallbacks.CoinListener l2;

    public GuidePresenterImpl(GuideCallbacks.GuideStepListener l1, GuideCallbacks.CoinListener l2) {
        this.l1 = l1;
        this.l2 = l2;
    }

    @Override
    public final void start() {
        if (l1 != null) {
            l1.showPrepare();
        }
    }

    @Override
    public final void onFragmentChanged(Fragment fragment) {
        if (fragment == null || l1 == null) {
            return;
        }
        // A prepare fragment leads to the question step and a question fragment leads to the
        // result step; any other fragment is ignored.
        if (fragment instanceof QAGuidePrepareFragment) {
            l1.showQuestion();
        } else if (fragment instanceof QAGuideQuestionFragment) {
            QAGuideQuestionFragment questionFragment = ((QAGuideQuestionFragment) fragment);
            // The outcome is read from the question fragment, so correct and coins must be set
            // before this call.
            l1.showResult(questionFragment.correct, questionFragment.coins);
        }
    }

    @Override
    public final void updateCoin(int coinCount) {
        if (l2 != null) {
            l2.updateCoin(coinCount);
        }
    }
}
