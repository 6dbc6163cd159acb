/*
 * Describes one promotion entry: an id and type, a deep-link action, an image, a show count and a
 * begin/end time window. isUsable combines the show count, the image-downloaded flag and the
 * window into one decision. The downloaded flag must be set through setImageDownloaded before the
 * item can pass that check.
 */
package com.ixriza.news.base.config.model.showspace;

import com.ixriza.business.framework.base.annotation.model.KeepModel;
import com.ixriza.news.deeplink.DeeplinkData;
import com.ixriza.news.news.content.html.ImageHtmlTag;

@KeepModel
public final class PromotionItem {

    private String id;
    private String type;
    private DeeplinkData action;
    private int showCount;
    private long beginTime;
    private long endTime;
    private ImageHtmlTag image;

    /**
     * Starts false, so isUsable stays false until setImageDownloaded(true) is called, even when
     * the item is inside its time window.
     */
    private boolean isImageDownloaded = false;
    /**
     * Kept as an int, and isCoverShow() treats only the value 1 as true.
     */
    private int isCoverShow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DeeplinkData getAction() {
        return action;
    }

    public void setAction(DeeplinkData action) {
        this.action = action;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public ImageHtmlTag getImage() {
        return image;
    }

    public void setImage(ImageHtmlTag image) {
        this.image = image;
    }

    public int getIsCoverShow() {
        return isCoverShow;
    }

    public void setIsCoverShow(int isCoverShow) {
        this.isCoverShow = isCoverShow;
    }

    /**
     * Usable only when the show count is positive, the image is downloaded, and the current time
     * lies in the half-open window from beginTime (included) to endTime (excluded).
     */
    public boolean isUsable() {
        long currentTime = System.currentTimeMillis();
        // 判断beginTime，endTime是否精确到毫秒，10位时按秒比较
        if(String.valueOf(getBeginTime()).length() == 10) {
            currentTime = currentTime / 1000;
        }
        return getShowCount() > 0
                && isImageDownloaded()
                && currentTime >= getBeginTime()
                && currentTime < getEndTime();
    }

    public void setImageDownloaded(boolean imageDownloaded) {
        isImageDownloaded = imageDownloaded;
    }

    public boolean isImageDownloaded() {
        return isImageDownloaded;
    }

    public boolean isCoverShow() {
        return isCoverShow == 1;
    }

}
