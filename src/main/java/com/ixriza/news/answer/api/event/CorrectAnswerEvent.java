package com.ixriza.news.answer.api.event;

/**
 * Reply to answer/resurrectedByShare: the question counts as correct.
 */
public final class CorrectAnswerEvent {
}
