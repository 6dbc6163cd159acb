package com.ixriza.news.answer.api.model;

/**
 * Posted when the remote config brings new answer data; it carries the objects stored in the
 * config cache.
 */
public final class AnswerEvent {
    public ActivityConfig activityConfig;
    public ApiQuestion newUserQuestion;
    public AnswerConfig image;
}
