/*
 * Serializable reference to a topic, made of an id that defaults to -1 and a type string.
 * fromBoardItem copies a BoardTopic's id and sets the type to the literal "topic"; a null argument
 * throws a NullPointerException.
 */
package com.ixriza.news.news.content.model;

import com.ixriza.news.news.board.data.BoardTopic;

import java.io.Serializable;

public final class TopicRef implements Serializable {
    private static final long serialVersionUID = 1L;

    public long topicId = -1L;
    public String type;

    public static TopicRef fromBoardItem(BoardTopic boardTopic) {
        TopicRef topicRef = new TopicRef();
        topicRef.topicId = boardTopic.getId();
        topicRef.type = "topic";
        return topicRef;
    }
}
