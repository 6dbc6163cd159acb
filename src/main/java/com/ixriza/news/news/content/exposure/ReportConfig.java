/*
 * Holds the per-list reporting settings that ExposureTracker reads: the content source, the board
 * id, and whether events are reported at all. A tracker with no config reports using its own
 * fallback source and board id -1.
 */
package com.ixriza.news.news.content.exposure;

import com.ixriza.business.framework.base.annotation.type.DataBean;

@DataBean
public final class ReportConfig {

    private String contentSource;

    /**
     * 版块ID
     */
    private long boardId;

    /**
     * 是否需要上报打点
     */
    private boolean needReportEvent;

    public final String getContentSource() {
        return contentSource;
    }

    public final void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public final long getBoardId() {
        return boardId;
    }

    public final void setBoardId(long boardId) {
        this.boardId = boardId;
    }

    public final boolean isNeedReportEvent() {
        return needReportEvent;
    }

    public final void setNeedReportEvent(boolean needReportEvent) {
        this.needReportEvent = needReportEvent;
    }
}
