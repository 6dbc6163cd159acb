package com.ixriza.news.base.component.user.model;

import com.ixriza.business.framework.base.annotation.keep.KeepModel;

/**
 * Article model exposing its author and its interaction counts. Neither field has a setter, so
 * both stay null until filled externally.
 */
@KeepModel
public class Article {

  private UserInfo user;
  private InteractionStats interaction;

  public InteractionStats getInteraction() {
    return interaction;
  }

  public UserInfo getUser() {
    return user;
  }
}
