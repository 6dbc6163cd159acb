/*
 * Loads the home page data with one POST request and forwards the result to the view. Success
 * passes the HomeInfo to showActivityPage and failure calls showLoadError. The presenter keeps
 * only the view, which InviteCodeCallback also reaches through it.
 */
package com.ixriza.news.answer.business.main;

import com.ixriza.app.framework.http.RequestBuilder;
import com.ixriza.news.answer.business.main.home.HomeInfo;
import com.ixriza.news.base.api.http.ApiCallback;
import com.ixriza.news.base.api.domain.ApiDomain;
import com.ixriza.news.base.api.http.ugc.UgcRequest;
import com.trello.rxlifecycle2.LifecycleProvider;

public final class MainPresenter {

  MainContract.MainView view;

  public MainPresenter(MainContract.MainView view) {
    this.view = view;
  }

  public final void loadActivityPage() {
    RequestBuilder
        getActivityPage = UgcRequest
        .create(HomeInfo.class);
    getActivityPage.baseUrl = ApiDomain.NewsApi.getCurrentDomain();
    getActivityPage.path = "answer/getActivityPage";
    // The view must also implement LifecycleProvider, otherwise this cast throws. The request is
    // tied to that lifecycle.
    getActivityPage.lifecycle = (LifecycleProvider) view;
    getActivityPage
        .post(new ApiCallback<HomeInfo>() {
          @Override
          public final void onData(HomeInfo homeInfo) {
            super.onData(homeInfo);
            view.showActivityPage(homeInfo);
          }

          @Override
          public final void onError(Throwable e) {
            super.onError(e);
            view.showLoadError();
          }
        });

  }

}
