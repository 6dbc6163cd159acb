/*
 * Serializable, JSON-mapped entity for one board group, carrying id, code, name, image links,
 * ownership and newness flags, and refresh timestamps. Two instances are equal when id, name and
 * code match; flags, times and UI state play no part. isChoosed and iconResId are transient, so
 * Java serialization skips them and restores them as false and 0, not the declared initial values,
 * because field initializers do not run on deserialization.
 */
package com.ixriza.news.news.board.data;

import com.ixriza.business.framework.base.data.annotation.JsonModel;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsApplication;

import java.io.Serializable;

/**
 * 板块分组的通用实体类
 */
@JsonModel
public final class BoardChannel implements Serializable {

    private long id;                //分组ID
    private String code;            //分组唯一标识
    private String name;            //分组名
    private String icon;            //分组图标
    private String thumb;           //分组缩略图
    private boolean isMine;         //是否为我的分组
    private boolean isNew;          //是否是新分组
    private long featureTime = 0;
    private long lastRefreshTime = 0;//上一次更新数据的时间
    private long localLastRefreshTime = 0;//上一次更新数据的本地时间
    private transient boolean isChoosed = false;
    private transient int iconResId = -1;

    public BoardChannel() {
    }

    /**
     * Builds a channel from resource ids: the name is looked up through the application only when
     * nameResId is positive, so 0 or a negative id leaves name null, while code, icon and the
     * flags stay at their defaults.
     */
    public BoardChannel(long id, int nameResId, int iconResId) {
        this.id = id;
        if (nameResId > 0) {
            this.name = NewsApplication.getInstance().getString(nameResId);
        }
        this.iconResId = iconResId;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getIcon() {
        return icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final String getThumb() {
        return thumb;
    }

    public final void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public final long getFeatureTime() {
        return featureTime;
    }

    public final void setFeatureTime(long featureTime) {
        this.featureTime = featureTime;
    }

    public final long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public final void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public final long getLocalLastRefreshTime() {
        // A zero local time counts as unset and is seeded from lastRefreshTime once; e.g. with
        // lastRefreshTime 1500 and local 0 the call stores and returns 1500, and a later
        // setLastRefreshTime no longer changes it. If both are 0 it stays 0 and is checked again
        // next call.
        if (localLastRefreshTime == 0) {
            localLastRefreshTime = lastRefreshTime;
        }
        return localLastRefreshTime;
    }

    public final void setLocalLastRefreshTime(long localLastRefreshTime) {
        this.localLastRefreshTime = localLastRefreshTime;
    }

    public final boolean isChoosed() {
        return isChoosed;
    }

    public final void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public final int getIconResId() {
        return iconResId;
    }

    public final void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    @Override
    public final boolean equals(Object obj) {
        // The id must match, then name and code are compared through
        // TextCheckUtils.equalsNullSafe; isMine, isNew, the timestamps and the transient fields do
        // not take part, so a channel stays equal to its copy after those change.
        if (obj != null && obj instanceof BoardChannel) {
            BoardChannel target = (BoardChannel) obj;
            return getId() == target.getId() &&
                    TextCheckUtils.equalsNullSafe(getName(), target.getName()) &&
                    TextCheckUtils.equalsNullSafe(getCode(), target.getCode());
        }
        return false;
    }

    public final boolean isMine() {
        return isMine;
    }

    public final void setMine(boolean mine) {
        isMine = mine;
    }

    public final boolean isNew() {
        return isNew;
    }

    public final void setNew(boolean aNew) {
        isNew = aNew;
    }
}
