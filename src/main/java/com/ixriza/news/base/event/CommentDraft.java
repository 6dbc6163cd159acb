/*
 * Holds the text, the target comment and the content of a comment about to be posted.
 */
package com.ixriza.news.base.event;

import com.ixriza.news.news.content.comment.model.Comment;
import com.ixriza.news.news.content.model.ContentExtras;

/**
 * 评论要发表的内容
 */
public final class CommentDraft {
    /**
     * 评论内容
     */
    public String text;

    /**
     * 评论
     */
    public Comment comment;

    /**
     * 回复的内容
     */
    public ContentExtras content;

    /**
     * 发评论的时间
     */
    public long timestamp = -1L;

    /**
     * Leaves timestamp at -1, so the posting time must be assigned separately.
     */
    public CommentDraft(String text, Comment comment, ContentExtras content) {
        this.text = text;
        this.comment = comment;
        this.content = content;
    }

}
