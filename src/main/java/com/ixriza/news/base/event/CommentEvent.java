/*
 * Event carrying a comment and whether it is a reply.
 */
package com.ixriza.news.base.event;

import com.ixriza.news.news.content.comment.model.Comment;

/**
 * 评论事件
 */

public final class CommentEvent {

    public Comment comment;

    public boolean isReply = false;

    /**
     * The constructor argument overwrites isReply's false default.
     */
    public CommentEvent(Comment comment, boolean reply) {
        this.comment = comment;
        isReply = reply;
    }
}
