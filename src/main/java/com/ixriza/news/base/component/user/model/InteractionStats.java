package com.ixriza.news.base.component.user.model;

import com.ixriza.business.framework.base.annotation.keep.KeepModel;

/**
 * Read-only like and comment counts. With no setters they stay zero unless something writes the
 * fields directly.
 */
@KeepModel
public final class InteractionStats {

  private int likeCount;

  private int commentCount;

  public final int getLikeCount() {
    return likeCount;
  }

  public final int getCommentCount() {
    return commentCount;
  }
}
