/*
 * Pairs an activity id with a question id, both long and zero until set, as a plain holder naming
 * one question within an activity.
 */
package com.ixriza.news.answer.business.qa.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 查看题目
 */
@TypeAnnotationB
public final class ActivityQuestion {

  private long activityId;
  private long questionId;

  public final long getActivityId() {
    return activityId;
  }

  public final void setActivityId(long activityId) {
    this.activityId = activityId;
  }

  public final long getQuestionId() {
    return questionId;
  }

  public final void setQuestionId(long questionId) {
    this.questionId = questionId;
  }
}
