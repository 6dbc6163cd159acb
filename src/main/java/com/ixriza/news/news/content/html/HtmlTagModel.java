/*
 * Base for HTML fragments made by swapping placeholder tokens in fixed templates, one for normal
 * pages and one for slide pages. Subclasses render via getHtmlTag and getSlideHtmlTag and name
 * their kind in getAgreementType, which getAgreement joins with orderNo into a link. Templates are
 * concatenated at class initialization, so they keep the token values of that moment.
 */
package com.ixriza.news.news.content.html;

import com.ixriza.business.framework.base.core.annotation.TypeAnnotation;
import com.ixriza.news.news.content.link.LinkParser;

@TypeAnnotation
public abstract class HtmlTagModel {
    //    common
    public static String CONTENT_TAG = "${content}";
    public static String DATA_LINK_TAG = "${data-link}";

    //   a 标签的占位符
    public static String CLASS_TAG = "${class}";
    public static String A_HTML_TAG_MODEL = "<a class=\""+CLASS_TAG+"\" data-link=\""+DATA_LINK_TAG+"\">"+CONTENT_TAG+"</a>";

    // image 标签的占位符
    public static String HEIGHT_TAG = "${height}";
    public static String WIDTH_TAG = "${width}";
    public static String URL_TAG = "${url}";
    public static String PICTURE_ERROR_TAG = "${pictures_no_load_info}";
    /**
     * Height and width tokens each appear twice, in the wrapper style and the img attributes; the
     * img starts hidden and the holder with the failure text starts undisplayed.
     */
    public static String IMG_HTML_TAG_MODEL = "<div class=\"img-wrapper\" style=\"height: "+HEIGHT_TAG+"px; width: "+WIDTH_TAG+"px;\">\n" +
            "<img class=\""+CLASS_TAG+"\" style=\"visibility: hidden;\" height=\""+HEIGHT_TAG+
            "px\" width=\""+WIDTH_TAG+"px\" data-original=\""+URL_TAG+"\" data-link=\""+DATA_LINK_TAG+"\"/>\n" +
            "<div class=\"img-holder\" style=\"display: none;\">\n" +
            "<span></span>\n" +
            "<p>"+PICTURE_ERROR_TAG+"</p>\n" +
            "</div>\n" +
            "</div>";

    // slide 页面的 image 标签占位符
    public static String IMG_SLIDE_HTML_TAG_MODEL = "<div class=\"img-wrapper"+ " swiper-slide-img-wrapper\" style=\"height: "+HEIGHT_TAG+"px; width: "+WIDTH_TAG+"px;\">\n" +
            "<img class=\""+CLASS_TAG+"\" style=\"visibility: hidden;\" height=\""+HEIGHT_TAG+
            "px\" width=\""+WIDTH_TAG+"px\" data-original=\""+URL_TAG+"\" data-link=\""+DATA_LINK_TAG+"\"/>\n" +
            "<div class=\"img-holder\" style=\"display: none;\">\n" +
            "<span></span>\n" +
            "<p>"+PICTURE_ERROR_TAG+"</p>\n" +
            "</div>\n" +
            "</div>";

    /**
     * Tag text carried through the parcel by ImageHtmlTag.
     */
    private String tag;
    /**
     * Position number that getAgreement writes into the link.
     */
    private int orderNo;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public abstract String getHtmlTag(Object...params);

    public  abstract String getSlideHtmlTag(Object...params);

    /**
     * Replaces ${type} and ${orderNo} in LinkParser.URL_FORMAT; an ImageHtmlTag with orderNo 3
     * fills in "image" and "3".
     */
    public String getAgreement() {
        String result =  LinkParser.URL_FORMAT.replace("${type}",getAgreementType())
                .replace("${orderNo}", String.valueOf(getOrderNo()));
        return result;
    }
    public abstract String getAgreementType();
}
