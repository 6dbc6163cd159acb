/*
 * Entry points that start the guide, advance it and report coins.
 */
package com.ixriza.news.answer.business.guide;

import android.support.v4.app.Fragment;

public interface GuidePresenter {
    void start();

    void onFragmentChanged(Fragment fragment);

    void updateCoin(int coinCount);
}
