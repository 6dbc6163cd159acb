/*
 * Holds one ad slot's data: the ids that link it to an SDK and a place, display fields such as
 * title, icon and images, campaign and tracking ids, and runtime-only state. The SDK's loaded ad
 * object, the loader reference and the bind, attach and detach flags are transient, and
 * writeToParcel does not write them, so a copy rebuilt from a Parcel carries only the plain
 * fields. writeToParcel and the Parcel constructor must handle the same fields in the same order.
 * AdImage describes one image with a URL, an optional WebP URL and its size.
 */
package com.ixriza.news.news.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.business.framework.base.core.annotation.KeepModel;
import com.ixriza.news.news.ad.AdLoader2;

import java.util.ArrayList;
import java.util.List;

@KeepModel
public class AdItem implements Parcelable{


    /**
     * Set only by setHasTryBindedAd, and no method in this class clears it.
     */
    private transient boolean hasBindedAd=false;
    public boolean isHasTryBindedAd(){
        return hasBindedAd;
    }
    public void setHasTryBindedAd(){
        hasBindedAd=true;
    }

    private transient boolean isAttach=false;
    /**
     * Recording an attach also clears isDetached, while setHasDetatch sets isDetached alone, so
     * after both calls isAttach and isDetached are both true.
     */
    public void setHasAttach(boolean isAttach){
        this.isAttach=true;
        isDetached=false;
    }
    /**广告是否detach**/
    private transient boolean isDetached=false;
    public void setHasDetatch(boolean isAttach){
        isDetached=true;
    }

    private String adType;

    /**
     * sdk id
     */
    private String sdkId;
    /**
     * place id
     */
    private String placeId;
    private String place;
    /**
     * local ad info object
     */
    private transient Object localAdInfo;
    /**
     * Transient like localAdInfo, and not written to the Parcel, so it is null in an unparcelled
     * copy.
     */
    private transient AdLoader2 adRequestQueue;
    private long id;
    private String title;
    private String icon;
    private String type;
    private String actionName;
    private String trackingLink;
    /**
     * 广告图片url
     */
    private List<AdImage> images;
    private String appName;
    private String campaignId;
    private String creativeId;
    private String siteId;
    private String networkId;
    private int adQuantity;


    public int getAdQuantity() {
        return adQuantity;
    }

    public void setAdQuantity(int adQuantity) {
        this.adQuantity = adQuantity;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public boolean isDetached() {
        return isDetached;
    }

    public String getSdkId() {
        return sdkId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public Object getLocalAdInfo() {
        return localAdInfo;
    }

    public void setLocalAdInfo(Object localAdInfo) {
        this.localAdInfo = localAdInfo;
    }

    public AdLoader2 getAdRequestQueue() {
        return adRequestQueue;
    }

    public void setAdRequestQueue(AdLoader2 adRequestQueue) {
        this.adRequestQueue = adRequestQueue;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getTrackingLink() {
        return trackingLink;
    }

    public void setTrackingLink(String trackingLink) {
        this.trackingLink = trackingLink;
    }

    public List<AdImage> getImages() {
        return images;
    }

    public void setImages(List<AdImage> images) {
        this.images = images;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getImageUrls() {
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        // A null or empty list gives an empty string; each URL after the first is preceded by a
        // comma, so images with URLs a and b give "a,b".
        if ( images != null && images.size() > 0) {
            for (AdImage imageUrl : images) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append(",");
                }

                sb.append(imageUrl.getUrl());
            }
        }
        return sb.toString();
    }


    /**
     * Value type for one image; it is Serializable so that Parcel.writeList in writeToParcel can
     * store the list's elements.
     */
    @KeepModel
    public static class AdImage implements java.io.Serializable{
        String url;
        String webpUrl;
        int height;
        int width;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWebpUrl() {
            return webpUrl;
        }

        public void setWebpUrl(String webpUrl) {
            this.webpUrl = webpUrl;
        }

        /**
         * The WebP URL wins whenever it is non-null, even if it is empty; otherwise the plain URL
         * is returned, which may itself be null.
         */
        public String getShownUrl() {
            if (webpUrl != null)
                return webpUrl;
            return url;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if ((o == null) || (getClass() != o.getClass()))
                return false;

            AdImage image = (AdImage) o;

            // Images are equal when height, width and both URLs match, and two null URLs count as
            // equal.
            return (height == image.height)
                && (width == image.width)
                && ((url != null) ? url.equals(image.url) : (image.url == null))
                && ((webpUrl != null) ? webpUrl.equals(image.webpUrl) : (image.webpUrl == null));

        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, so equal images hash alike; for example, null
            // URLs with height 100 and width 50 give 0, then 0, then 100, then 31 × 100 + 50 =
            // 3150.
            int result = (url != null) ? url.hashCode() : 0;
            result = 31 * result + (webpUrl != null ? webpUrl.hashCode() : 0);
            result = 31 * result + height;
            result = 31 * result + width;
            return result;
        }
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in AdItem(Parcel) field for field, and any
        // new field must be added at the same position in both.
        dest.writeLong(this.id);
        dest.writeString(this.sdkId);
        dest.writeString(this.placeId);
        dest.writeString(this.place);
        dest.writeString(this.adType);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.appName);
        dest.writeString(this.type);
        dest.writeString(this.actionName);
        dest.writeString(this.trackingLink);
        dest.writeList(this.images);
        dest.writeString(this.campaignId);
        dest.writeString(this.creativeId);
        dest.writeString(this.siteId);
        dest.writeString(this.networkId);
        dest.writeInt(this.adQuantity);
    }

    public AdItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two writeString calls would swap
     * those two strings in the copy, and a stray or missing read would shift every later value.
     */
    protected AdItem(Parcel in) {
        this.id = in.readLong();
        this.sdkId = in.readString();
        this.placeId = in.readString();
        this.place = in.readString();
        this.adType = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.appName = in.readString();
        this.type = in.readString();
        this.actionName = in.readString();
        this.trackingLink = in.readString();
        // readList fills a fresh list, so images is a non-null list after unparcelling.
        this.images = new ArrayList<>();
        in.readList(this.images, AdImage.class.getClassLoader());
        this.campaignId = in.readString();
        this.creativeId = in.readString();
        this.siteId = in.readString();
        this.networkId = in.readString();
        this.adQuantity=in.readInt();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<AdItem> CREATOR = new Creator<AdItem>() {
        @Override
        public AdItem createFromParcel(Parcel source) {
            return new AdItem(source);
        }

        @Override
        public AdItem[] newArray(int size) {
            return new AdItem[size];
        }
    };

    /**
     * Builds a new item from the given id, SDK id, place id, ad type, place and quantity only;
     * title, images, tracking and campaign fields stay null, and the transient state stays at its
     * defaults.
     */
    public static AdItem copy(long id, String sdkId,String placeId,String adType,String place,int quantity){
        AdItem item=new AdItem();
        item.setId(id);
        item.setSdkId(sdkId);
        item.setPlaceId(placeId);
        item.setAdType(adType);
        item.setPlace(place);
        item.setPlace(place);
        item.setAdQuantity(quantity);
        return item;
    }
}
