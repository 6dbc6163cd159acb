/*
 * Carries one answer to send for a question: activity id, question id and the answer text. The ids
 * default to zero and the answer to null until set, and no checks are applied.
 */
package com.ixriza.news.answer.business.qa.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 回答答案
 */
@TypeAnnotationB
public final class AnswerSubmit {

  /// 活动ID
  private long activityId;
  /// 问题ID
  private long questionId;
  /// 答案
  private String answer;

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

  public final String getAnswer() {
    return answer;
  }

  public final void setAnswer(String answer) {
    this.answer = answer;
  }
}
