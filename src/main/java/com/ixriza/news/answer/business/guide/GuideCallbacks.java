/*
 * Two callback contracts: one moves the guide through its prepare, question and result steps, the
 * other reports coin totals.
 */
package com.ixriza.news.answer.business.guide;

public interface GuideCallbacks {
    interface GuideStepListener {
        void showPrepare();

        void showQuestion();

        void showResult(boolean correct, int coinCount);
    }

    interface CoinListener {
        void updateCoin(int coinCount);
    }
}
