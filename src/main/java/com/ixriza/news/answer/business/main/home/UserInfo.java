/*
 * Keeps one user's account figures and profile details: coin and resurrection totals, invitation
 * code, id, avatar, nickname and two byte-valued flags. Every accessor is final and does nothing
 * but read or write its field, so numeric fields start at zero and the strings at null until set.
 */
package com.ixriza.news.answer.business.main.home;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 用户信息
 */
@TypeAnnotationB
public final class UserInfo {
  private int totalCoinCount;
  private int totalResurrectionCount;
  private String invitationCode;
  private long userId;
  /**
   * The two flags are bytes rather than booleans, so callers test their numeric value instead of
   * true or false.
   */
  private byte isInvited;
  private byte isGainNewerCoin;
  private String avatar;
  private String nickname;

  public final int getTotalCoinCount() {
    return totalCoinCount;
  }

  /**
   * The parameter name differs from the field, but the value goes straight into totalCoinCount
   * unchanged.
   */
  public final void setTotalCoinCount(int allCoin) {
    totalCoinCount = allCoin;
  }

  public final int getTotalResurrectionCount() {
    return totalResurrectionCount;
  }

  public final void setTotalResurrectionCount(int allResurrectionCount) {
    totalResurrectionCount = allResurrectionCount;
  }

  public final String getInvitationCode() {
    return invitationCode;
  }

  public final void setInvitationCode(String invitationCode) {
    this.invitationCode = invitationCode;
  }

  public final long getUserId() {
    return userId;
  }

  public final void setUserId(long userId) {
    this.userId = userId;
  }

  public final byte getIsInvited() {
    return isInvited;
  }

  public final void setIsInvited(byte isInvited) {
    this.isInvited = isInvited;
  }

  public final byte getIsGainNewerCoin() {
    return isGainNewerCoin;
  }

  public final String getAvatar() {
    return avatar;
  }

  public final void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public final String getNickname() {
    return nickname;
  }

  public final void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public final void setIsGainNewerCoin(byte isGainNewerCoin) {
    this.isGainNewerCoin = isGainNewerCoin;
  }
}
