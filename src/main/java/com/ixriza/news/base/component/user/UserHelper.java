/*
 * Static access to the logged-in user and a pluggable gate for user actions. allowAction consults
 * the optional interceptor, and the getters read the current UserSdk user as a UserInfo.
 */
package com.ixriza.news.base.component.user;

import android.app.Activity;

import com.ixriza.news.base.component.user.model.UserInfo;
import com.ixriza.user.sdk.UserSdk;

public final class UserHelper {

  /**
   * Shared by allowAction and the SDK callback; null means no gate.
   */
  public static UserInterceptor interceptor;

  public interface UserInterceptor {

    boolean canEnter(Activity activity, String from);

    void onEnter(Activity activity);

    void onDismiss();
  }

  public static boolean allowAction(Activity activity, String from) {
    // With no interceptor set, every action is allowed.
    return interceptor == null || interceptor.canEnter(activity, from);
  }

  public static String getUserId() {
    // The SDK user must be a UserInfo for this cast, and a null user gives a null id.
    final UserInfo userInfo = (UserInfo) UserSdk.getUser();
    return userInfo != null ? userInfo.getUserId() : null;
  }

  public static String getSessionId() {
    final UserInfo userInfo = (UserInfo) UserSdk.getUser();
    return userInfo != null ? userInfo.getSessionId() : null;
  }

  public static boolean isLoggedIn() {
    return (UserInfo) UserSdk.getUser() != null;
  }
}
