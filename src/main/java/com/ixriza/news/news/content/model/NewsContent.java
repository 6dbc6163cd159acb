/*
 * Base Parcelable, cloneable news model holding title, body, image url lists and a publish time in
 * seconds. The constructor reads fields in the same order writeToParcel writes them, and
 * subclasses extend that sequence after super. getImageList and getLargerList parse each JSON
 * string in images or largers into an ImageHtmlTag on first call, then cache the result. Those
 * caches are parcelled as well, so a copy rebuilt from a parcel keeps whatever was parsed before
 * it was written.
 */
package com.ixriza.news.news.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixriza.business.framework.base.annotation.TypeAnnotationB;
import com.ixriza.news.news.content.html.ImageHtmlTag;

import java.util.ArrayList;
import java.util.List;

@TypeAnnotationB
public class NewsContent implements Parcelable, Cloneable {
    private long contentId;
    private String title;
    private String content;
    private List<String> images;
    private List<String> largers;
    private List<String> thumbs;
    private List<String> videos;
    private long publishTime; // in seconds
    /**
     * -1 means unset; getIsBn treats both -1 and 0 as false.
     */
    private int isBn = -1;
    /**
     * Filled on the first getImageList or getLargerList call; null until then.
     */
    private ArrayList<ImageHtmlTag> imageList;
    private ArrayList<ImageHtmlTag> largerList;

    /**
     * Read order must match writeToParcel field for field, because Parcel has no field names and
     * one read out of place misreads everything after it.
     */
    protected NewsContent(Parcel in) {
        contentId = in.readLong();
        title = in.readString();
        content = in.readString();
        images = in.createStringArrayList();
        largers = in.createStringArrayList();
        thumbs = in.createStringArrayList();
        publishTime = in.readLong();
        isBn = in.readInt();
        // A list written as null comes back as null here, so the caches stay unset when they had
        // not been built before parcelling.
        imageList = in.createTypedArrayList(ImageHtmlTag.CREATOR);
        largerList = in.createTypedArrayList(ImageHtmlTag.CREATOR);
    }

    public boolean getIsBn() {
        return isBn == 1;
    }

    public void setIsBn(boolean isBn) {
        this.isBn = isBn ? 1 : 0;
    }

    /**
     * Scales stored seconds to milliseconds, for example a stored 90 is returned as 90000. The
     * setter takes seconds, so values do not round-trip through get and set.
     */
    public long getPublishTime() {
        // in millisecond
        return (long) publishTime * 1000;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public List<String> getLargers() {
        return largers;
    }

    public void setLargers(List<String> largers) {
        this.largers = largers;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public static final Creator<NewsContent> CREATOR = new Creator<NewsContent>() {
        public NewsContent createFromParcel(Parcel source) {
            return new NewsContent(source);
        }

        public NewsContent[] newArray(int size) {
            return new NewsContent[size];
        }
    };

    /**
     * Returns null when images is null or empty, even if a cache already exists. Otherwise, on the
     * first call, each string is parsed as JSON into an ImageHtmlTag and added to the cache. A
     * JsonSyntaxException stops parsing, and the items parsed so far stay cached without being
     * retried. setImages does not clear the cache, so later calls keep returning the list built
     * earlier.
     */
    public ArrayList<ImageHtmlTag> getImageList() {
        if (images == null || images.size() == 0) {
            return null;
        } else {
            if (imageList == null) {
                imageList = new ArrayList<>();
                try {
                    for (String itemImage : images) {
                        Gson gson = new Gson();
                        ImageHtmlTag imageTag = gson.fromJson(itemImage, new TypeToken<ImageHtmlTag>() {
                        }.getType());
                        imageList.add(imageTag);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        return imageList;
    }

    /**
     * Works like getImageList over largers, returning null for a null or empty list. The
     * difference is that any Exception, not only a JSON syntax error, ends parsing and keeps the
     * partial list.
     */
    public ArrayList<ImageHtmlTag> getLargerList() {
        if (largers == null || largers.size() == 0) {
            return null;
        } else {
            if (largerList == null) {
                largerList = new ArrayList<>();
                try {
                    for (String itemImage : largers) {
                        Gson gson = new Gson();
                        ImageHtmlTag imageTag = gson.fromJson(itemImage, new TypeToken<ImageHtmlTag>() {
                        }.getType());
                        largerList.add(imageTag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return largerList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(contentId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeStringList(images);
        dest.writeStringList(largers);
        dest.writeStringList(thumbs);
        dest.writeLong(publishTime);
        dest.writeInt(isBn);
        // The caches are written as they are, so null when never built and partial if parsing
        // stopped early.
        dest.writeTypedList(imageList);
        dest.writeTypedList(largerList);
    }


    @Override
    public NewsContent clone() {
        NewsContent clone = null;
        try {
            Object o = super.clone();
            if (o != null) {
                clone = (NewsContent) o;
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
