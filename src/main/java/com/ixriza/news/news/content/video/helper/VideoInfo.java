/*
 * Serializable data holder for one video's content id, content type, source, video id, active
 * count and play duration, each read and written through a plain getter and setter pair with no
 * checks.
 */
package com.ixriza.news.news.content.video.helper;

import com.ixriza.business.framework.base.annotation.model.DataModel;

import java.io.Serializable;

@DataModel
public final class VideoInfo implements Serializable {

  /**
   * contentId, activeNum and playDuration start at -1 to mark them as unset until a setter assigns
   * a value; the three string fields start as null.
   */
  private long contentId = -1L;
  private String contentType;
  private String videoSource;
  private String videoId;
  private int activeNum = -1;
  private long playDuration = -1L;

  public long getContentId() {
    return contentId;
  }

  public void setContentId(long contentId) {
    this.contentId = contentId;
  }

  public String getContentType() {
    return contentType;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setVideoSource(String videoSource) {
    this.videoSource = videoSource;
  }

  public String getVideoSource() {
    return videoSource;
  }

  public String getVideoId() {
    return videoId;
  }

  public void setVideoId(String videoId) {
    this.videoId = videoId;
  }

  public int getActiveNum() {
    return activeNum;
  }

  public void setActiveNum(int activeNum) {
    this.activeNum = activeNum;
  }

  public long getPlayDuration() {
    return playDuration;
  }

  public void setPlayDuration(long playDuration) {
    this.playDuration = playDuration;
  }

}
