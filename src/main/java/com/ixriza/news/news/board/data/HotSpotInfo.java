/*
 * Hot spot aggregate that reuses ContentListInfo's list of ContentInfo and its parcel layout,
 * adding no fields.
 */
package com.ixriza.news.news.board.data;

import android.os.Parcel;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * <p>热门聚合</p>
 */
@TypeAnnotationB
public class HotSpotInfo extends ContentListInfo {

    public HotSpotInfo() {
    }

    protected HotSpotInfo(Parcel in) {
        super(in);
    }

    /**
     * This CREATOR makes parcels rebuild a HotSpotInfo rather than a plain ContentListInfo.
     */
    public static final Creator<HotSpotInfo> CREATOR = new Creator<HotSpotInfo>() {
        @Override
        public HotSpotInfo createFromParcel(Parcel source) {
            return new HotSpotInfo(source);
        }

        @Override
        public HotSpotInfo[] newArray(int size) {
            return new HotSpotInfo[size];
        }
    };
}
