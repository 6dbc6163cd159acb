/*
 * Contract for the prepare step: start its countdown, then release it.
 */
package com.ixriza.news.answer.business.guide.question;

public interface GuidePreparePresenter {
  void start();

  void release();
}
