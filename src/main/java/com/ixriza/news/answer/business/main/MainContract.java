package com.ixriza.news.answer.business.main;

import com.ixriza.news.answer.business.main.home.HomeInfo;

/**
 * Declares the screen callbacks through which the presenter and invite callback report page loads,
 * errors, messages and invite success.
 */
public interface MainContract {

  interface MainView {

    void showLoadError();

    void showActivityPage(HomeInfo homeInfo);

    void showMessage(String msg);

    void showInviteSuccess();

  }
}
