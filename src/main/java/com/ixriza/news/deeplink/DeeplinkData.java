/*
 * Holds the two-part deep-link payload, an action name plus a Params bag, filled by Gson from a
 * link and passable between components as a Parcelable. Each class reads its fields from a Parcel
 * in exactly the order it writes them.
 */
package com.ixriza.news.deeplink;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.business.framework.base.meta.annotation.DataModel;

@DataModel
public class DeeplinkData implements Parcelable{
    public String action;
    public Params params;

    public DeeplinkData() {
    }

    /**
     * Must read in the same order writeToParcel writes: action first, then params.
     */
    protected DeeplinkData(Parcel in) {
        action = in.readString();
        params = in.readParcelable(Params.class.getClassLoader());
    }

    /**
     * Required by Parcelable: it rebuilds instances through the Parcel constructor.
     */
    public static final Creator<DeeplinkData> CREATOR = new Creator<DeeplinkData>() {
        @Override
        public DeeplinkData createFromParcel(Parcel in) {
            return new DeeplinkData(in);
        }

        @Override
        public DeeplinkData[] newArray(int size) {
            return new DeeplinkData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeParcelable(params, flags);
    }

    /**
     * One flat set of fields shared by every action. Each action reads only the fields it needs,
     * and the rest stay at their defaults.
     */
    @DataModel
    public static class Params implements Parcelable {

        public long id;
        public String contentUrl;
        public String url;
        public String type;
        public String videoId;
        public int videoTime;
        public String videoSource;
        /**
         * The defaults of -1 stay in place whenever nothing sets these fields, unlike the other
         * numbers, which default to 0.
         */
        public long mediaId = -1;
        public int isBn = -1;
        public String viewType;
        public String sourceUrl;
        public String purchaseUrl;
        public String discountOff;
        public String curprice;

        public Params() {
        }

        /**
         * Reads the 14 fields in write order: id, contentUrl, url, type, videoId, videoTime,
         * videoSource, mediaId, isBn, viewType, sourceUrl, purchaseUrl, discountOff, curprice. A
         * new field must be added at the same place here and in writeToParcel.
         */
        protected Params(Parcel in) {
            id = in.readLong();
            contentUrl = in.readString();
            url = in.readString();
            type = in.readString();
            videoId = in.readString();
            videoTime = in.readInt();
            videoSource = in.readString();
            mediaId = in.readLong();
            isBn = in.readInt();
            viewType = in.readString();
            sourceUrl = in.readString();
            purchaseUrl = in.readString();
            discountOff = in.readString();
            curprice = in.readString();
        }

        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel in) {
                return new Params(in);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor field by field, or later fields
            // are read from the wrong offsets.
            dest.writeLong(id);
            dest.writeString(contentUrl);
            dest.writeString(url);
            dest.writeString(type);
            dest.writeString(videoId);
            dest.writeInt(videoTime);
            dest.writeString(videoSource);
            dest.writeLong(mediaId);
            dest.writeInt(isBn);
            dest.writeString(viewType);
            dest.writeString(sourceUrl);
            dest.writeString(purchaseUrl);
            dest.writeString(discountOff);
            dest.writeString(curprice);
        }
    }
}
