/*
 * Screen side of a guide question: shows it, updates the timer progress, and shows a right or
 * wrong outcome.
 */
package com.ixriza.news.answer.business.guide.begining;

import com.ixriza.news.answer.business.qa.model.AnswerResult;
import com.ixriza.news.answer.business.qa.model.Question;

public interface GuideQuestionView {
  void showQuestion(Question question);

  void updateProgress(int progress);

  void showWrongAnswer(AnswerResult data);

  void showCorrectAnswer(AnswerResult data);
}
