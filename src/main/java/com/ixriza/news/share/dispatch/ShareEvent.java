/*
 * Serializable share event record; its source id defaults to -1 and its type to event.
 */
package com.ixriza.news.share.dispatch;

import java.io.Serializable;

public final class ShareEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    public String sourceId = "-1";
    public String eventType = "event";

}
