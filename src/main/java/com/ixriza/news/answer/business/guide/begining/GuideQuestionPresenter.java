/*
 * Contract for a guide question: start it, report an answer, then release it.
 */
package com.ixriza.news.answer.business.guide.begining;

import com.ixriza.news.answer.business.qa.model.Question;

public interface GuideQuestionPresenter {
  void start();

  void release();

  void onAnswer(Question.Option option);
}
