/*
 * Keeps one user's running state within an activity: the current question, the previous answer
 * result, the per-user answer map, coin, resurrection and correct-answer totals, profile strings,
 * question count, activity id and a status flag. Every member apart from the fields is a final
 * getter or setter that stores or returns its value unchanged, so numbers start at zero,
 * references at null and hasGetStatus at false.
 */
package com.ixriza.news.answer.business.qa.model;

import java.util.Map;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

@TypeAnnotationB
public final class ActivityUserInfo {

  private Question mCurrentQuestionEntity;
  /**
   * Answer result kept alongside the current question; the two are set independently and nothing
   * here keeps them in step.
   */
  private AnswerResult mPreAnswerEntity;

  private Map<String, String> mUserAnswerResult;
  private long totalBonus;

  private int mAllGainCoinCount;
  private int mAllResurrectionCoin;
  private int mAllCorrectCount;

  private String nickname;

  private String inviteCode;
  private int questionCount;

  /**
   * mAllCoinCount is a separate field from mAllGainCoinCount; each has its own setter and neither
   * is computed from the other.
   */
  private int mAllCoinCount;
  private long mActivityId;
  /**
   * Read through isHasGetStatus; false by default, so code that checks it sees false until
   * setHasGetStatus(true) is called.
   */
  private boolean hasGetStatus;

  /**
   * Hands back the stored map itself, not a copy, so callers share it with this object.
   */
  public final Map<String, String> getUserAnswerResult() {
    return mUserAnswerResult;
  }

  public final void setUserAnswerResult(Map<String, String> mUserAnswerResult) {
    this.mUserAnswerResult = mUserAnswerResult;
  }

  public final long getTotalBonus() {
    return totalBonus;
  }

  public final void setTotalBonus(long totalBonus) {
    this.totalBonus = totalBonus;
  }

  public final AnswerResult getPreAnswerEntity() {
    return mPreAnswerEntity;
  }

  public final void setPreAnswerEntity(AnswerResult mPreAnswerEntity) {
    this.mPreAnswerEntity = mPreAnswerEntity;
  }

  public final Question getCurrentQuestionEntity() {
    return mCurrentQuestionEntity;
  }

  public final void setCurrentQuestionEntity(Question mCurrentQuestionEntity) {
    this.mCurrentQuestionEntity = mCurrentQuestionEntity;
  }

  public final int getAllResurrectionCoin() {
    return mAllResurrectionCoin;
  }

  public final void setAllResurrectionCoin(int mAllResurrectionCoin) {
    this.mAllResurrectionCoin = mAllResurrectionCoin;
  }

  public final String getNickname() {
    return nickname;
  }

  public final void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public final String getInviteCode() {
    return inviteCode;
  }

  public final void setInviteCode(String inviteCode) {
    this.inviteCode = inviteCode;
  }

  public final int getQuestionCount() {
    return questionCount;
  }

  public final void setQuestionCount(int questionCount) {
    this.questionCount = questionCount;
  }

  public final long getActivityId() {
    return mActivityId;
  }

  public final void setActivityId(long mActivityId) {
    this.mActivityId = mActivityId;
  }

  public final boolean isHasGetStatus() {
    return hasGetStatus;
  }

  public final void setHasGetStatus(boolean isHasGetStatus) {
    hasGetStatus = isHasGetStatus;
  }

  public final int getAllCorrectCount() {
    return mAllCorrectCount;
  }

  public final void setAllCorrectCount(int allCorrectCount) {
    mAllCorrectCount = allCorrectCount;
  }

  public final int getAllGainCoinCount() {
    return mAllGainCoinCount;
  }

  public final void setAllGainCoinCount(int allGainCoin) {
    mAllGainCoinCount = allGainCoin;
  }

  public final int getAllCoinCount() {
    return mAllCoinCount;
  }

  public final void setAllCoinCount(int allCoinCount) {
    mAllCoinCount = allCoinCount;
  }
}
