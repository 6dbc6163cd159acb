/*
 * Holds a list of MediaInfo entries together with a title and an integer show-more flag, and moves
 * all three across Android Parcels. writeToParcel writes the flag, then the title, then the typed
 * list, and the Parcel constructor reads them back in that same order, so both sides must change
 * together.
 */
package com.ixriza.news.news.content.search.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.business.framework.base.annotation.type.TypeAnnotation;
import com.ixriza.news.news.board.data.ContentBase;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.share.payload.ShareContent;

import java.util.List;

@TypeAnnotation
public class ShowMoreMediaList extends ContentBase implements Parcelable {
    private static final int SHOW_MORE=1;
    private List<MediaInfo> content;
    private String showMoreTitle;
    private int isShowMore;
    public List<MediaInfo> getList() {
        return content;
    }
    public void setList(List<MediaInfo> content) {
        this.content = content;
    }
    public String getShowMoreTitle() {
        return showMoreTitle;
    }
    public void setShowMoreTitle(String showMoreTitle) {
        this.showMoreTitle = showMoreTitle;
    }

    /**
     * True only when the stored int equals SHOW_MORE (1); the default 0 or any other value reads
     * as false.
     */
    public boolean getIsShowMore() {
        return isShowMore==SHOW_MORE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isShowMore);
        dest.writeString(this.showMoreTitle);
        dest.writeTypedList(this.content);
    }

    public ShowMoreMediaList() {
    }

    /**
     * Reads in the exact order writeToParcel wrote. Swapping any two reads would put values into
     * the wrong fields.
     */
    protected ShowMoreMediaList(Parcel in) {
        this.isShowMore = in.readInt();
        this.showMoreTitle = in.readString();
        this.content = in.createTypedArrayList(MediaInfo.CREATOR);
    }

    public static final Parcelable.Creator<ShowMoreMediaList>CREATOR=new Parcelable.Creator<ShowMoreMediaList>() {
        @Override
        public ShowMoreMediaList createFromParcel(Parcel source) {
            return new ShowMoreMediaList(source);
        }

        @Override
        public ShowMoreMediaList[] newArray(int size) {
            return new ShowMoreMediaList[size];
        }
    };

    /**
     * This content offers nothing to share, so callers receive null.
     */
    @Override
    public ShareContent generateShareInfo() {
        return null;
    }
}
