/*
 * Static helpers that each put an event's fields into a fresh ArrayMap and pass it, under a fixed
 * event name, to the ReportSession singleton with false as the third argument. They keep no state
 * and differ only in which fields they send and how they treat empty values.
 */
package com.ixriza.news.report;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.news.content.model.ContentExtras;

import java.util.Map;

public final class EventReporter {
    /**
     * 内容阅读情况统计
     * contentId 内容id
     * contentType 内容类型
     * duration 阅读时长
     * contentSource 内容来源
     * source 内容来源模块
     */
    public static void reportContentQuit(long contentId, String contentType, long duration, String contentSource,String source, boolean success) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("contentId", contentId);
        params.put("contentType", contentType);
        params.put("duration", duration);
        // success maps to "success" or "fail". A null contentSource is sent as an empty string,
        // and source is left out when it is null or empty.
        params.put("status", success? "success" : "fail");
        params.put("contentSource", ( contentSource == null ) ? "" : contentSource);
        if(!TextUtils.isEmpty(source)){
            params.put("source", source);
        }

        ReportSession.Holder.getInstance().reportEvent("contentQuit", params, false);
    }

    /**
     * boardId 板块id
     * regionId 地区id
     */
    public static void reportBoardTabClick(long boardId,long regionId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("boardId", boardId);
        params.put("regionId", regionId);
        // Both ids are sent as numbers, boxed into Long values.
        ReportSession.Holder.getInstance().reportEvent("boardTabClick", params, false);
    }


    /**
     * splashId 推广id
     * contentType 内容类型
     * contentId 内容id
     * type 类型
     */
    public static void reportSplashClick(String splashId, String contentType, long contentId,String type) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // splashId and type are passed through as given, even when null.
        params.put("splashId", splashId);
        params.put("type", type);
        params.put("contentType", contentType);
        params.put("contentId", contentId);
        ReportSession.Holder.getInstance().reportEvent("splashClick", params, false);
    }

    /**
     * 点击内容下方缩略图
     * boardId 板块id
     * contentId 内容id
     * contentType 内容类型
     * type 缩略图样式
     * photoURL 当前 URL
     */
    public static void reportContentPhoto(ContentExtras extras, String photoURL) {
        // Null extras send nothing; boardId, contentId, contentType and type take the updateTime,
        // topicId, label and tag fields of extras.
        if (extras == null) {
            return;
        }

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("boardId", extras.updateTime);
        params.put("contentId", extras.topicId);
        params.put("contentType", extras.label);
        params.put("type", extras.tag);
        params.put("photoURL", photoURL);
        ReportSession.Holder.getInstance().reportEvent("contentPhotoClick", params, false);
	}

    public static void reportHotNotificationFinished(boolean finished) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The flag is reported as type "on" or "off".
        if(finished){
            params.put("type", "on");
        }else{
            params.put("type", "off");
        }

        ReportSession.Holder.getInstance().reportEvent("setHotNotificationFinished", params, false);

    }

    /**
     * 内容详情页加载完成
     * contentId 内容id
     * contentType 内容类型
     * contentSource 内容来源
     * status 加载结果
     * loadDuration 加载时长
     */
    public static void reportContentLoadFinished(String contentId, String contentType, String contentSource, String status, long loadDuration) {
        // Unlike reportContentQuit, null values are passed through unchanged here.
        Map<String, Object> params = new ArrayMap<>();
        params.put("contentId", contentId);
        params.put("contentType", contentType);
        params.put("contentSource", contentSource);
        params.put("status", status);
        params.put("loadDuration", loadDuration);
        ReportSession.Holder.getInstance().reportEvent("contentLoadFinished", params, false);
    }

    /**
     * 图集引导浮层的点击
     * @param clickValue 点击类型
     */
    public static void reportMediaGroupSelectGuideClick(String clickValue) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("type", clickValue);
        ReportSession.Holder.getInstance().reportEvent("mediaGroupSelectGuideClick", params, false);
    }

    /**
     * 点击联盟广告链接
     * contentId 内容id
     * mediaId 点击的图片id
     * contentSource 内容来源
     * source 内容来源模块
     */
    public static void reportGoodsAffiliateLinkClick(long contentId, long mediaId, String contentSource, String source) {
        // 联盟广告点击统计
        Map<String, Object> params = new ArrayMap<>();
        // Arguments go out as given, with no null checks.
        params.put("contentId", contentId);
        params.put("contentSource", contentSource);
        params.put("mediaId", mediaId);
        params.put("source", source);
        ReportSession.Holder.getInstance().reportEvent("goodsAffiliateLinkClick", params, false);
    }
}
