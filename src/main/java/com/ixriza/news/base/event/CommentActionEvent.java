package com.ixriza.news.base.event;

import com.ixriza.news.news.content.comment.model.Comment;
import com.ixriza.news.news.content.model.ContentExtras;

/**
 * A comment action done (text: the action; timestamp: the thread id), posted as a CommentDraft.
 */
public final class CommentActionEvent extends CommentDraft {

    public CommentActionEvent(String action, Comment comment, ContentExtras content) {
        super(action, comment, content);
    }
}
