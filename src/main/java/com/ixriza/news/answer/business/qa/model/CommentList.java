/*
 * Wraps a list of comments; the field is package-private and null until set, and the getter
 * returns the stored list, not a copy.
 */
package com.ixriza.news.answer.business.qa.model;

import java.util.ArrayList;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 评论列表
 */
@TypeAnnotationB
public class CommentList {

    ArrayList<Comment> list;

    public ArrayList<Comment> getList() {
        return list;
    }

    public void setList(ArrayList<Comment> list) {
        this.list = list;
    }
}
