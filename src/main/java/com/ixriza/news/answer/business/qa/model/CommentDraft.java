/*
 * Holds a comment to post for an activity and turns it into a Comment.
 */
package com.ixriza.news.answer.business.qa.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 发表评论
 */
@TypeAnnotationB
public final class CommentDraft {

  /// 活动id
  private long activityId;

  /// 评论内容
  private String content;

  public final long getActivityId() {
    return activityId;
  }

  public final void setActivityId(long activityId) {
    this.activityId = activityId;
  }

  public final String getContent() {
    return content;
  }

  public final void setContent(String content) {
    this.content = content;
  }

  /**
   * Copies only the content and the given nickname, not the activity id; a null nickname becomes
   * an empty string, so the Comment never gets a null name from here.
   */
  public final Comment convertToCommentEntity(String nickname) {
    Comment comment = new Comment();
    comment.setContent(getContent());
    comment.setNickname(nickname != null ? nickname : "");
    return comment;
  }
}
