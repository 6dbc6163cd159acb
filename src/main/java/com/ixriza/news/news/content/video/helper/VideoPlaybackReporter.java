/*
 * Sends video analytics events through the shared AnalyticsManager: play errors, the time taken to
 * load a video, and the time taken to load a content page. The id, type, source and URL of the
 * current item are public fields that callers fill in before reporting. The load-timing flags and
 * start times are static, so every reporter instance shares one pending video load and one pending
 * content load. markVideoLoadStart arms the video timer, and a report clears the flag so each load
 * is reported at most once.
 */
package com.ixriza.news.news.content.video.helper;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;

import com.ixriza.news.base.api.stats.ReportSession;

import java.util.Map;

public final class VideoPlaybackReporter {
  /**
   * This class only clears this flag; reportContentLoadFinished reports only while it is true,
   * measured from contentLoadStartTime.
   */
  public static boolean contentLoadPending;
  private static boolean videoLoadPending;
  public static long contentLoadStartTime;
  private static long videoLoadStartTime;
  public static boolean hasError;
  /**
   * Reported ids are added by ReportedContentCallback once a response arrives.
   */
  public ArraySet<Long> reportedContentIds = new ArraySet<>();

  public long contentId;
  public String contentType;
  public String contentSource;
  public String videoUrl;
  public int playCount = 0;
  public long playbackPosition = 0;

  /**
   * Must run before reportVideoLoadDuration, which does nothing unless this has armed the shared
   * static timer.
   */
  public static void markVideoLoadStart()
  {
    videoLoadPending = true;
    videoLoadStartTime = System.currentTimeMillis();
  }

  public final void reportPlayError(boolean fromPlayingState, int errorType)
  {
    // Every case not matched below keeps "4", including every call with fromPlayingState false;
    // for example TwitterVideoPlayer's error listener always passes false, so its reports carry
    // "4".
    String reason = "4";
    if (fromPlayingState) {
      if (errorType == 2) {
        reason = "0";
      }
      else if (errorType == 100) {
        reason = "2";
      }
      else if ((errorType == 150) || (errorType == 101)) {
        reason = "3";
      }
    }
    Map<String, Object> params = new ArrayMap<>();
    params.put("contentId", contentId);
    params.put("contentType", contentType);
    params.put("reason", reason);
    ReportSession.AnalyticsManager.getInstance().reportEvent("videoPlayError", params, false);
  }

  /**
   * 上报视频加载时长
   */
  public final synchronized void reportVideoLoadDuration()
  {
    // Returns early if no load is pending, so only the first report after markVideoLoadStart is
    // sent.
    if (!videoLoadPending) {
      return;
    }
    long loadDuration = System.currentTimeMillis() - videoLoadStartTime;
    // A zero or negative span returns without clearing the flag, so a later call can still report;
    // for example, a start at 1000 ms and a call at 1350 ms reports 350.
    if (loadDuration <= 0) {
      return;
    }
    Map<String, Object> params = new ArrayMap<>();
    params.put("contentId", contentId);
    params.put("duration", loadDuration);
    params.put("URL", videoUrl);
    ReportSession.AnalyticsManager.getInstance().reportEvent("videoLoadDuration", params, false);
    // Clearing the flag only after a successful send keeps duplicates out.
    videoLoadPending = false;
  }

  public final synchronized void reportContentLoadFinished(String status)
  {
    if (!contentLoadPending) {
      return;
    }
    long loadDuration = System.currentTimeMillis() - contentLoadStartTime;
    // Unlike the video timer, a duration of exactly 0 is still reported here; only a negative span
    // from a clock change is dropped.
    if (loadDuration < 0) {
      return;
    }
    Map<String, Object> params = new ArrayMap<>();
    params.put("contentId", contentId);
    params.put("contentType", contentType);
    params.put("contentSource", contentSource);
    params.put("status", status);
    params.put("loadDuration", loadDuration);
    ReportSession.AnalyticsManager.getInstance().reportEvent("contentLoadFinished", params, false);
    contentLoadPending = false;
  }
}
