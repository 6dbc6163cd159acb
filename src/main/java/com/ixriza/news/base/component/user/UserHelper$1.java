/*
 * SDK callback that runs the superclass dismiss handling first, then forwards the dismissal to the
 * current UserHelper interceptor, if one is set.
 */
package com.ixriza.news.base.component.user;

import com.ixriza.user.sdk.callback.UserSdkCallback;

public final class UserHelper$1 extends UserSdkCallback {

  @Override public final void onDismiss() {
    super.onDismiss();
    if (UserHelper.interceptor != null) {
      UserHelper.interceptor.onDismiss();
    }
  }
}
