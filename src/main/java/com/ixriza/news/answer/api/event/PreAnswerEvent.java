package com.ixriza.news.answer.api.event;

import com.ixriza.news.answer.business.qa.model.AnswerResult;

/**
 * Push answer/issuedAnswer: the correct answer and the answer stats of the current question.
 */
public final class PreAnswerEvent {
    public AnswerResult data;
}
