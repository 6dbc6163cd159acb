/*
 * Holds one comment: the commenting user's id, nickname and content. The user id can only be read,
 * while nickname and content can also be replaced through their setters.
 */
package com.ixriza.news.answer.business.qa.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 评论
 */
@TypeAnnotationB
public class Comment {

    ///评论用户id
    private long userId;

    ///评论用户昵称
    private String nickname;

    ///评论内容
    private String content;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
