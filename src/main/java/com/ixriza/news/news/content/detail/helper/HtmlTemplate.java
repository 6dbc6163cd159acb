/*
 * Holds the HTML comment placeholders and fixed fragments used to build a content page, and turns
 * an HtmlTagModel into its HTML string. Image tags are given a width and height in dp by one of
 * two sizing rules, plus a string resource, before rendering; every other tag renders through its
 * own getHtmlTag().
 */
package com.ixriza.news.news.content.detail.helper;

import android.app.Activity;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.news.content.html.HtmlTagModel;
import com.ixriza.news.news.content.html.ImageHtmlTag;

/**
 * html 模版占位符与片段
 */
public final class HtmlTemplate {

    /**
     * The placeholders are HTML comments, so any left unreplaced in a template render as nothing.
     */
    public static String titlePlaceholder = "<!--${title}-->";
    public static String contentPlaceholder = "<!--${content}-->";
    public static String sourcePlaceholder = "<!--${source}-->";
    public static String surveyPlaceholder = "<!--${survey}-->";
    public static String swiperImgPlaceholder = "<!--${swiperImg}-->";
    public static String typePlaceholder = "<!--${type}-->";
    public static String bnTagPlaceholder = "<!--${bnTag}-->";
    /**
     * breaking news article label
     */
    public static String bnTagHtml = "<div class=\"tag-bn\">عاجل</div>";
    /**
     * 原文标识
     */
    public static String viewOriginalHtml = "<div class=\"view-original\"><span class=\"link\" data-link=\"newsapp://source/\">${1}</span></div>";
    /**
     * swiper html for image
     */
    public static String swiperContainerStart = "<div class=\"swiper-container\">\n" +
            "                        <div class=\"swiper-wrapper\">";
    public static String swiperContainerEnd = " </div>\n" +
            "                        <br><br>\n" +
            "                        \n" +
            "                        <div class=\"swiper-pagination\"></div>\n" +
            "                    </div><br><br>";
    public static String swiperSlideStart = " <div class=\"swiper-slide\" >\n" +
            "                                <figure class=\"swiper-slide-img\">";
    public static String swiperSlideEnd = "   </figure>\n" +
            "                            </div>";


    /**
     * Subtracted once from each side, so the usable width is the screen width in dp minus 24.
     */
    private static int horizontalMargin = 12;

    /**
     * A null model gives an empty string; isOnRelayout chooses scaled sizing over fixed full-width
     * sizing for images.
     */
    public static String getHtml(Activity activity, HtmlTagModel htmlTagModel, boolean isOnRelayout) {
        if (htmlTagModel == null) {
            return "";
        }
        if (htmlTagModel instanceof ImageHtmlTag) {
            ImageHtmlTag imageHtmlTag = (ImageHtmlTag) htmlTagModel;
            int[] sizes;
            if (isOnRelayout) {
                // 宽高缩小为屏幕宽
                sizes = calcScaledSize(activity, imageHtmlTag);
            } else {
                sizes = calcFixedSize(activity, imageHtmlTag);
            }
            return htmlTagModel.getHtmlTag(
                    sizes[0],
                    sizes[1],
                    activity.getString(R.string.news_pictures_no_load_info));
        }
        return htmlTagModel.getHtmlTag();
    }

    /**
     * Always uses the full usable width and keeps the image's aspect ratio. Example: a 360 dp
     * screen gives width 336, so a 1000x500 image gets height 168. If an exception is thrown, both
     * sizes fall back to 0.
     */
    private static int[] calcFixedSize(Activity activity, ImageHtmlTag imageHtmlTag) {
        int width;
        int height;
        int max = DeviceUtils.px2dp(activity, DeviceUtils.getScreenWidth(NewsApplication.getInstance()));
        width = max - horizontalMargin * 2;
        float widthF = width * 1.0F;
        try {
            height = (int) (widthF / imageHtmlTag.getWidth() * imageHtmlTag.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
            width = 0;
            height = 0;
        }
        return new int[]{width, height};
    }

    /**
     * Caps the height at 190 while keeping the aspect ratio, then caps the width at the usable
     * width while keeping the ratio; small images keep their own size. Example on a 360 dp screen
     * (usable 336): 400x380 becomes 200x190; 1000x100 keeps its height and is then narrowed to
     * 336x33.
     */
    private static int[] calcScaledSize(Activity activity, ImageHtmlTag imageHtmlTag) {
        int width;
        int height;
        int max = DeviceUtils.px2dp(activity, DeviceUtils.getScreenWidth(NewsApplication.getInstance()));
        width = max - horizontalMargin * 2;
        try {
            // 宽高处理-start
            float w, h;
            if (imageHtmlTag.getHeight() > 190) {
                // 高度>190时高度限制为190
                w = 190F * imageHtmlTag.getWidth() / imageHtmlTag.getHeight();
                h = 190;
            } else {
                w = imageHtmlTag.getWidth();
                h = imageHtmlTag.getHeight();
            }
            if (w > width) {
                // 宽度超过可用宽度时限制为可用宽度
                float k = w / h;
                w = width;
                h = width / k;
            }
            // 宽高处理-end
            return new int[]{(int) w, (int) h};
        } catch (Exception e) {
            e.printStackTrace();
            width = 0;
            height = 0;
        }
        return new int[]{width, height};
    }

}
