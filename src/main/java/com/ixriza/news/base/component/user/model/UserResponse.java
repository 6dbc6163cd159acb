package com.ixriza.news.base.component.user.model;

import com.ixriza.business.framework.base.annotation.keep.KeepModel;

/**
 * Response wrapper with one UserInfo payload, which is null until it is set.
 */
@KeepModel
public class UserResponse {

  private UserInfo userInfo;

  public UserInfo getUserInfo() {
    return userInfo;
  }

  public void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
  }
}
