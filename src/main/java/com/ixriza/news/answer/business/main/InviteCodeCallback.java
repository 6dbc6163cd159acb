/*
 * Routes the result of an invite-code request to the presenter's view. Data shows invite success,
 * a server error shows its message and returns false, and a thrown error shows a null message.
 */
package com.ixriza.news.answer.business.main;

import com.ixriza.news.base.api.http.ApiCallback;

final class InviteCodeCallback extends ApiCallback<String> {

  final MainPresenter presenter;

  InviteCodeCallback(MainPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onData(String data) {
    super.onData(data);
    presenter.view.showInviteSuccess();
  }

  @Override
  public final boolean shouldHandleError(String code, String msg) {
    presenter.view.showMessage(msg);
    return false;
  }

  @Override
  public final void onError(Throwable e) {
    super.onError(e);
    presenter.view.showMessage(null);
  }
}
