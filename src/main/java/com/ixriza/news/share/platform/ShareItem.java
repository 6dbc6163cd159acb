/*
 * Describes one share target as a channel plus icon and title resource ids, and can travel through
 * a Parcel. Instances come from create. The parcel form writes the two ids and then the channel's
 * ordinal, and the reading constructor reads them back in that same order.
 */
package com.ixriza.news.share.platform;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.news.base.common.ShareChannel;

public final class ShareItem implements Parcelable {
    /**
     * Rebuilds items through the Parcel constructor for Android's Parcelable machinery.
     */
    public static final Creator<ShareItem> CREATOR = new Creator() {
        @Override
        public final Object[] newArray(int size) {
            return new ShareItem[size];
        }

        @Override
        public final Object createFromParcel(Parcel source) {
            return new ShareItem(source);
        }
    };
    public int iconRes;
    public ShareChannel platform;
    public int titleRes;

    private ShareItem() {}

    protected ShareItem(Parcel in) {
        this.iconRes = in.readInt();
        this.titleRes = in.readInt();
        // The ordinal is mapped back through values(), so writer and reader must agree on the
        // ShareChannel constant order; an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        this.platform = ShareChannel.values()[in.readInt()];
    }

    public static ShareItem create(ShareChannel platform, int iconRes, int titleRes) {
        ShareItem obj = new ShareItem();
        obj.platform = platform;
        obj.iconRes = iconRes;
        obj.titleRes = titleRes;
        return obj;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reading constructor: iconRes, titleRes, then the
        // ordinal.
        dest.writeInt(this.iconRes);
        dest.writeInt(this.titleRes);
        dest.writeInt(this.platform.ordinal());
    }
}
