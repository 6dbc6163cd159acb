package com.ixriza.news.answer.api.event;

import com.ixriza.news.answer.business.qa.model.Question;

/**
 * Push answer/issuedQuestion: the next question.
 */
public final class QuestionChangedEvent {
    public Question data;
}
