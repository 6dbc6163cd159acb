/*
 * Holds one page of board ContentInfo items, inherited from BaseListData, together with refresh
 * metadata: an update flag, a count of new items, a tips string and a refresh time. The push and
 * display flags and the push switch have no setters here and are only read back as booleans.
 */
package com.ixriza.news.news.board.data;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.news.base.paging.BaseListData;

@TypeAnnotationB
public class BoardInfo extends BaseListData<ContentInfo> {

    public static final int UPDATE = 1;
    public static final int ENABLE = 1;

    //是否有更新
    private int isUpdate;
    //新更新数
    private int count;
    //页面提示
    private String tips;
    //刷新时间
    private long refreshTime;
    // 是否允许推送
    private int enablePush;
    // 是否允许展示
    private int enableDisplay;
    // 是否打开推送开关
    private String pushSwitch;

    /**
     * True only when the stored int equals UPDATE (1); 0, 2 or any other value reads as false.
     */
    public boolean getIsUpdate() {
        return isUpdate == UPDATE;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public boolean getEnablePush() {
        return ENABLE == enablePush;
    }

    public boolean getEnableDisplay() {
        return ENABLE == enableDisplay;
    }

    /**
     * A null switch or any string other than exactly "on" gives false.
     */
    public boolean getPushSwitch() {
        return "on".equals(pushSwitch);
    }
}
