/*
 * Reporting contract for content detail events: a timed content event with its status and load
 * outcome, a view-type button click, and a finished web load with its duration.
 */
package com.ixriza.news.news.content.detail.temp.report;

import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.model.ContentExtras;

public interface ContentReporter {

    void reportContentEvent(long duration, ContentInfo contentInfo, String label,
            String status, boolean loadSuccess);

    void reportViewTypeButtonClick(String type, ContentExtras extras);

    void reportWebLoadFinished(ContentExtras contentExtras, long articleId, String status, long webLoadDuration);
}
