package com.ixriza.news.base.component.user.model;

import com.google.gson.Gson;
import com.ixriza.business.framework.base.annotation.keep.KeepModel;

import org.json.JSONObject;

/**
 * User model built from a JSON object with four required keys, serialized back with Gson, and
 * compared field by field. The keys Gson writes come from the field names userId, nickname, avatar
 * and sessionid, which are the same names the constructor and checkJsonObject use.
 */
@KeepModel
public final class UserInfo implements Cloneable {

  private String userId;
  private String nickname;
  private ImageSet avatar;
  private String sessionid;

  public UserInfo(JSONObject userJson)
      throws Exception {
    super();
    // getString throws for a missing key, so calling checkJsonObject first avoids the exception.
    this.userId = userJson.getString("userId");
    this.nickname = userJson.getString("nickname");
    final Gson gson = new Gson();
    // The avatar text is parsed a second time, by Gson, into an ImageSet.
    this.avatar = gson.fromJson(userJson.getString("avatar"), ImageSet.class);
    this.sessionid = userJson.getString("sessionid");
  }

  public final String toJsonString() {
    Gson gson = new Gson();
    return gson.toJson(this);
  }

  @Override
  protected final UserInfo clone() throws CloneNotSupportedException {
    UserInfo info = null;
    try {
      info = (UserInfo) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return info;
  }

  /**
   * All four fields must match, and null matches only null. ImageSet defines no equals, so two
   * avatars count as equal only when they are the same instance.
   */
  @Override
  public final boolean equals(Object o) {
        /* 指向自己 */
    if (this == o) {
      return true;
    }
        /* 类型不同 */
    if (!(o instanceof UserInfo)) {
      return false;
    }
        /* 强转类型 */
    final UserInfo userInfo = (UserInfo) o;
        /* 比较属性 */
    return (userInfo.userId == null ? this.userId == null : userInfo.userId.equals(this.userId))
        && (userInfo.nickname == null ? this.nickname == null
        : userInfo.nickname.equals(this.nickname)) && (userInfo.avatar == null
        ? this.avatar == null : userInfo.avatar.equals(this.avatar)) && (userInfo.sessionid == null
        ? this.sessionid == null : userInfo.sessionid.equals(this.sessionid));
  }

  @Override
  public final int hashCode() {
    int result = userId == null ? 0 : userId.hashCode();
    result = 31 * result + (nickname == null ? 0 : nickname.hashCode());
    result = 31 * result + (avatar == null ? 0 : avatar.hashCode());
    result = 31 * result + (sessionid == null ? 0 : sessionid.hashCode());
    return result;
  }

  public final String getUserId() {
    return userId;
  }

  public final void setUserId(String userId) {
    this.userId = userId;
  }

  public final String getNickname() {
    return nickname;
  }

  public final void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public final String getSessionId() {
    return sessionid;
  }

  public final void setSessionId(String sessionid) {
    this.sessionid = sessionid;
  }

  public final ImageSet getAvatar() {
    return avatar;
  }

  public final void setAvatar(ImageSet avatar) {
    this.avatar = avatar;
  }

  /**
   * True only for a non-null object that holds all four keys the constructor reads. For example,
   * an object without sessionid gives false.
   */
  public static boolean checkJsonObject(final JSONObject obJson) {
    return !(obJson == null
        || !obJson.has("userId")
        || !obJson.has("nickname")
        || !obJson.has("avatar")
        || !obJson.has("sessionid"));
  }

}
