package com.ixriza.news.news.content.video.helper;

import com.ixriza.news.base.api.http.ApiCallback;

/**
 * Marks the reporter's current content id as reported once data arrives.
 */
public final class ReportedContentCallback extends ApiCallback<String> {
  final VideoPlaybackReporter reporter;

  public ReportedContentCallback(VideoPlaybackReporter reporter) {
    this.reporter = reporter;
  }

  @Override public final void onData(String resp) {
    super.onData(resp);
    // Adds the contentId current when the response arrives, not when the request was made. A
    // repeated id is ignored by the set.
    reporter.reportedContentIds.add(reporter.contentId);
  }

}
