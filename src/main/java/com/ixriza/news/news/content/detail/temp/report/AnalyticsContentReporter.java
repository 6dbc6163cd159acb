/*
 * Implements ContentReporter by turning content details into analytics events. Quit events go
 * through EventReporter. View-type clicks and web load timings are sent as named events with
 * parameter maps through the ReportSession analytics manager.
 */
package com.ixriza.news.news.content.detail.temp.report;

import android.support.v4.util.ArrayMap;

import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.report.EventReporter;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.model.ContentExtras;

public final class AnalyticsContentReporter implements ContentReporter {
    @Override
    public void reportContentEvent(long duration, ContentInfo contentInfo, String label,
            String status, boolean loadSuccess) {
        // The label is passed to generateReportParams, and the returned extras supply the topic
        // id, label and source. Duration, status and loadSuccess are passed through unchanged.
        ContentExtras contentExtras = contentInfo.generateReportParams(label);
        EventReporter.reportContentQuit(contentExtras.topicId, contentExtras.label,
                duration, contentExtras.source, status, loadSuccess);
    }

    @Override
    public void reportViewTypeButtonClick(String type, ContentExtras extras) {
        ArrayMap<String, Object> params = new ArrayMap();
        params.put("type", type);
        params.put("contentId", extras.topicId);
        params.put("contentType", extras.label);
        ReportSession.AnalyticsManager.getInstance().reportEvent("viewTypeButtonClick", params, false);
    }

    @Override
    public void reportWebLoadFinished(ContentExtras extras,
            long articleId, String status, long webLoadDuration) {
        // The capacity of 9 matches the nine entries below. The keys do not follow the field
        // names: updateTime is sent as boardId, extraStatus as groupId, tag as type, status as
        // contentSet, and articleId as mediaId.
        ArrayMap<String, Object> params = new ArrayMap(9);
        params.put("boardId", extras.updateTime);
        params.put("groupId", extras.extraStatus);
        params.put("contentId", extras.topicId);
        params.put("contentType", extras.label);
        params.put("type", extras.tag);
        params.put("contentSet", extras.status);
        params.put("mediaId", articleId);
        params.put("status", status);
        params.put("duration", webLoadDuration);
        ReportSession.AnalyticsManager.getInstance().reportEvent("webLoadFinished", params, false);
    }
}
