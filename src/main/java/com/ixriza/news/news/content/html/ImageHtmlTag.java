/*
 * Describes one article image and renders it into HTML by filling HtmlTagModel's image templates.
 * Both render methods insert the HTML-escaped address from getRightUrl, which prefers WebP, plus
 * the agreement link, size and load-failure text. Instances also cross Android Parcels, where the
 * Parcel constructor and writeToParcel must agree on field order.
 */
package com.ixriza.news.news.content.html;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixriza.business.framework.base.core.annotation.TypeAnnotation;
import com.ixriza.business.framework.base.io.TextCheckUtils;

@TypeAnnotation
public class ImageHtmlTag extends HtmlTagModel implements Parcelable {

    private int height;
    private int width;
    private String url;
    private String webpUrl;
    private String alt;
    private String firstFrameUrl;

    /**
     * Leaves sizes 0 and strings null until setters run.
     */
    public ImageHtmlTag() {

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

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public void setFirstFrameUrl(String firstFrameUrl) {
        this.firstFrameUrl = firstFrameUrl;
    }

    /**
     * webpUrl wins when TextCheckUtils calls it non-empty; otherwise url, possibly null.
     */
    public String getRightUrl(){
        if(!TextCheckUtils.isEmpty(webpUrl)){
            return webpUrl;
        }
        return url;
    }

    @Override
    public String getHtmlTag(Object... params) {
        // With fewer than three params the fragment gets width 0, height 0 and empty failure text.
        int width = 0;
        int height = 0;
        String noLoadInfo = "";
        if(params != null && params.length > 2){
            // The first two params are parsed from their string form, so non-integers throw
            // NumberFormatException; (320, 180, "Failed") gives width 320, height 180.
            width = Integer.parseInt(params[0]+"");
            height = Integer.parseInt(params[1]+"");
            noLoadInfo = String.valueOf(params[2]);
        }
        // A null address becomes an empty string before escaping.
        String model = IMG_HTML_TAG_MODEL.replace(CLASS_TAG, "img").replace(URL_TAG,TextUtils.htmlEncode(getRightUrl() == null ? "" : getRightUrl()))
                .replace(DATA_LINK_TAG,getAgreement()).replace(HEIGHT_TAG, String.valueOf(height))
                .replace(WIDTH_TAG, String.valueOf(width)).replace(PICTURE_ERROR_TAG,noLoadInfo);
        return model;
    }
    /**
     * Same steps as getHtmlTag on the slide template, whose wrapper adds the
     * swiper-slide-img-wrapper class.
     */
    @Override
    public String getSlideHtmlTag(Object... params) {
        int width = 0;
        int height = 0;
        String noLoadInfo = "";
        if(params != null && params.length > 2){
            width = Integer.parseInt(params[0]+"");
            height = Integer.parseInt(params[1]+"");
            noLoadInfo = String.valueOf(params[2]);
        }
        String model = IMG_SLIDE_HTML_TAG_MODEL.replace(CLASS_TAG, "img").replace(URL_TAG,TextUtils.htmlEncode(getRightUrl()))
                .replace(DATA_LINK_TAG,getAgreement()).replace(HEIGHT_TAG, String.valueOf(height))
                .replace(WIDTH_TAG, String.valueOf(width)).replace(PICTURE_ERROR_TAG,noLoadInfo);
        return model;
    }
    /**
     * Fills ${type} in the agreement link.
     */
    @Override
    public String getAgreementType() {
        return "image";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in writeToParcel's exact order (tag, orderNo, alt, url, webpUrl, width, height,
     * firstFrameUrl); change one side without the other and values land in the wrong fields.
     */
    public ImageHtmlTag(Parcel in){
        setTag(in.readString());
        setOrderNo(in.readInt());
        setAlt(in.readString());
        setUrl(in.readString());
        setWebpUrl(in.readString());
        setWidth(in.readInt());
        setHeight(in.readInt());
        setFirstFrameUrl(in.readString());
    }

    /**
     * Writes width before height; flags are ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getTag());
        dest.writeInt(getOrderNo());
        dest.writeString(getAlt());
        dest.writeString(getUrl());
        dest.writeString(getWebpUrl());
        dest.writeInt(getWidth());
        dest.writeInt(getHeight());
        dest.writeString(getFirstFrameUrl());
    }

    /**
     * Lets Parcel rebuild instances through the Parcel constructor and allocate typed arrays.
     */
    public static final Creator<ImageHtmlTag> CREATOR = new Creator<ImageHtmlTag>() {
        @Override
        public ImageHtmlTag createFromParcel(Parcel in) {
            return new ImageHtmlTag(in);
        }

        @Override
        public ImageHtmlTag[] newArray(int size) {
            return new ImageHtmlTag[size];
        }
    };
}
