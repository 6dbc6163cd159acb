/*
 * Holds one media source's profile, follow state and push setting, and carries them between
 * Android components as a Parcelable. The follow state is an int that starts at -1; it can be read
 * or written raw, or as a boolean that stores only 1 or 0. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, or a MediaInfo comes back with its fields
 * mixed up after the round trip.
 */
package com.ixriza.news.news.follow.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.ixriza.business.framework.base.annotation.model.ParcelableModel;

@ParcelableModel
public class MediaInfo implements Parcelable{

    /**
     * The only enablePush value that isEnablePush() reports as true.
     */
    private static final int ENABLE_PUSH = 1;

    private long followTimeStame;

    /**
     * Has three states: -1 until set, then 1 for followed or 0 for not followed.
     * MediaDetailActivity treats -1 as having no follow state to act on.
     */
    private int isFollowed = -1;

    /**
     * Gson fills this from the JSON key "id". It stays -1 when the key is absent and the no-arg
     * constructor is used.
     */
    @SerializedName("id")
    private long mediaId = -1;

    private String icon;

    private String name;

    private String intro;

    /**
     * Boxed so it can be null, which is why it goes through writeValue/readValue instead of
     * writeLong/readLong.
     */
    private Long pk;

    private int followedCount;

    /**
     * Any value other than 1 reads as push disabled. The full-argument constructor has no
     * parameter for it, so it stays 0 there.
     */
    private int enablePush;

    public MediaInfo() {

    }

    public MediaInfo(Long pk, long sourceId, String icon, String name, String intro, long followTimeStame, int followedCount, int isFollowed) {
        this.pk = pk;
        this.mediaId = sourceId;
        this.icon = icon;
        this.name = name;
        this.intro = intro;
        this.followTimeStame = followTimeStame;
        this.followedCount = followedCount;
        this.isFollowed = isFollowed;
    }

    public long getFollowTimeStame() {
        return followTimeStame;
    }

    public void setFollowTimeStame(long followTimeStame) {
        this.followTimeStame = followTimeStame;
    }


    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Both 0 and the unset -1 give false.
     */
    public boolean isFollowed() {
        return isFollowed == 1;
    }

    /**
     * Writing through here always stores 1 or 0, so the unset -1 state is lost.
     */
    public void setFollowed(boolean followed) {
        isFollowed = followed ? 1 : 0;
    }

    public boolean isEnablePush() {
        return enablePush == ENABLE_PUSH;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in MediaInfo(Parcel). A new field has to be
        // added at the same place in both methods.
        dest.writeValue(this.pk);
        dest.writeLong(this.mediaId);
        dest.writeString(this.icon);
        dest.writeString(this.name);
        dest.writeString(this.intro);
        dest.writeLong(this.followTimeStame);
        dest.writeInt(this.isFollowed);
        dest.writeInt(this.followedCount);
        dest.writeInt(this.enablePush);
    }

    protected MediaInfo(Parcel in) {
        // Reads back what writeValue wrote, which may be null. Long's class loader is supplied for
        // the unboxing.
        this.pk = (Long) in.readValue(Long.class.getClassLoader());
        this.mediaId = in.readLong();
        this.icon = in.readString();
        this.name = in.readString();
        this.intro = in.readString();
        this.followTimeStame = in.readLong();
        this.isFollowed = in.readInt();
        this.followedCount = in.readInt();
        this.enablePush = in.readInt();
    }

    /**
     * Required by the Parcelable contract so that Intents and Bundles can rebuild single MediaInfo
     * objects and arrays of them.
     */
    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel source) {
            return new MediaInfo(source);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public void setEnablePush(int enablePush) {
        this.enablePush = enablePush;
    }

    public int getEnablePush() {
        return enablePush;
    }
}
