/*
 * Supplies the app, user, channel and region identifiers stamped on each item.
 */
package com.ixriza.business.framework.datareport;

public interface ReportInfo {
    String getAppId();

    String getUserId();

    String getChannel();

    String getRegionId();
}
