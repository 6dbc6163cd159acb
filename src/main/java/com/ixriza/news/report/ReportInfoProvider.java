/*
 * Supplies the data report layer with the current user id from UserHelper, the region from
 * SystemStats.deviceNetwork, and fixed app id and channel strings.
 */
package com.ixriza.news.report;

import com.ixriza.business.framework.datareport.ReportInfo;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.common.SystemStats;

public final class ReportInfoProvider implements ReportInfo {

    @Override
    public String getUserId() {
        return UserHelper.getUserId();
    }

    @Override
    public String getRegionId() {
        return SystemStats.deviceNetwork;
    }

    @Override
    public String getAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    public String getChannel() {
        return "googlePlay";
    }
}
