/*
 * Holds an unsent comment, with its text and the ContentExtras it belongs to, plus author fields,
 * a selection flag and a time. It is Serializable so it can be stored whole.
 */
package com.ixriza.news.news.content.comment.model;

import com.ixriza.news.news.content.model.ContentExtras;

import java.io.Serializable;

public final class CommentDraft implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays -1 until an id is assigned; the constructor never sets it.
     */
    public long commentId = -1;

    public ContentExtras newsItem;

    public String content;

    public String title;

    public long userId;

    public String nickname;

    public String avatar;

    public boolean selected;

    public long time;

    public CommentDraft(String content, ContentExtras newsItem) {
        this.content = content;
        this.newsItem = newsItem;
    }
}
