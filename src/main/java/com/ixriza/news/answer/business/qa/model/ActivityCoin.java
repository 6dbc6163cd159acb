/*
 * Pairs an activity id with a coin count as two long fields, each with a plain getter and setter;
 * both are zero until set.
 */
package com.ixriza.news.answer.business.qa.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 查询活动币数量
 */
@TypeAnnotationB
public final class ActivityCoin {

  private long activityId;
  private long coinCount;

  public final long getActivityId() {
    return activityId;
  }

  public final void setActivityId(long activityId) {
    this.activityId = activityId;
  }

  public final long getCoinCount() {
    return coinCount;
  }

  public final void setCoinCount(long coinCount) {
    this.coinCount = coinCount;
  }
}
