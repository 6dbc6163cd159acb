/*
 * Events that WebBridge raises from the detail page's web content: link clicks, video requests,
 * image loads and page load results.
 */
package com.ixriza.news.news.content.detail.temp.page.web;

import com.ixriza.news.news.content.link.LinkParser;

/**
 * 详情页H5相关点击事件返回接口
 */
public interface WebCallback {

    void onUrl(String url);

    void onSource();

    void onVideo(String videoId, String editor);

    void onPage();

    void onSurvey();

    void onResourceClick(LinkParser parser);

    void onLoadResult(boolean success);

    void onImageLoaded();

}
