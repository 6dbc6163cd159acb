/*
 * Wraps a single BoardTopic in a topic field, with a plain getter and setter around it.
 */
package com.ixriza.news.news.board.data;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

@TypeAnnotationB
public class BoardTopicWrapper {

    BoardTopic topic;

    public BoardTopic getTopic() {
        return topic;
    }

    public void setTopic(BoardTopic topic) {
        this.topic = topic;
    }
}
