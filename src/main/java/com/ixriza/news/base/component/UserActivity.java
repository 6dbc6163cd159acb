/*
 * Activity base that listens to UserSdk session changes only when a subclass opts in through
 * shouldRegisterUserSdk. onChange does nothing until overridden.
 */
package com.ixriza.news.base.component;

import android.os.Bundle;

import com.ixriza.user.api.SessionListener;
import com.ixriza.user.event.UserChangeEvent;
import com.ixriza.user.sdk.UserSdk;

public abstract class UserActivity extends ThemedActivity implements SessionListener {

  protected boolean shouldRegisterUserSdk() {
    return false;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // shouldRegisterUserSdk must answer the same in onCreate and onDestroy, or an add is left
    // without its matching remove.
    if (shouldRegisterUserSdk()) {
      UserSdk.addListener(this);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (shouldRegisterUserSdk()) {
      UserSdk.removeListener(this);
    }
  }

  @Override public void onChange(UserChangeEvent userChangeEvent) {

  }
}
