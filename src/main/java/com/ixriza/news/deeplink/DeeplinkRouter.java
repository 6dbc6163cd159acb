/*
 * Sends a parsed deep link to the right screen based on its action. Comment, feedback, URL and
 * answer actions go straight to their screens. Eight content actions are turned into a ContentInfo
 * by buildContentInfo and opened through NewsNavigator. Any other action posts a ReloadEvent.
 * After any switch branch runs, ads are loaded.
 */
package com.ixriza.news.deeplink;

import android.content.Context;
import android.text.TextUtils;

import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.answer.AnswerLauncher;
import com.ixriza.news.base.event.ReloadEvent;
import com.ixriza.news.base.event.StateEvent;
import com.ixriza.news.news.ContentOpenParams;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.BoardArticle;
import com.ixriza.news.news.board.data.BoardFeature;
import com.ixriza.news.news.board.data.BoardPost;
import com.ixriza.news.news.board.data.BoardTopic;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.EventInfo;
import com.ixriza.news.news.board.data.NewsArticle;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.data.ProductInfo;
import com.ixriza.news.news.content.comment.CommentActions;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.settings.SettingsManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public final class DeeplinkRouter {

    /**
     * A null payload, an empty action or null params returns before anything else, so none of
     * these loads ads.
     */
    public static void route(Context context, DeeplinkRequest request) {
        if (request.data == null) {
            return;
        }
        String from = request.source;
        String title = request.title;
        String image = request.imageUrl;
        boolean shareFlag = request.shareFlag;
        String contentSource = request.channel;

        final String action = request.data.action;
        final DeeplinkData.Params params = request.data.params;
        if (TextCheckUtils.isEmpty(action) || params == null) {
            return;
        }
        // Switching on a null String throws NullPointerException, so action must be checked before
        // this switch.
        switch (action) {
            // 评论详情页
            case "comment":
                CommentActions.startCommentDetailActivity(context, params.id, params.type, from);
                break;
            // 用户反馈详情页
            case "feedback":
                SettingsManager.getInstance().openFeedbackDetail(context, params.id);
                break;
            // 打开外链
            case "url":
                NewsNavigator.getInstance().openWebView(context, params.url);
                break;
            // 板块数据
            case "article":
            case "bn":
            case "topic":
            case "post":
            case "theme":
            case "goods":
            case "survey":
            case "event":
                // buildContentInfo handles the same eight actions listed here, so for these it
                // returns null only if its own checks fail. In that case nothing opens, but ads
                // still load.
                ContentInfo contentInfo = buildContentInfo(request.data, title, image);
                if (contentInfo != null) {
                    ContentOpenParams openParams = new ContentOpenParams();
                    // Every content link opens without a new task, in the caller's task.
                    openParams.newTask = false;
                    openParams.source = from;
                    openParams.content = contentInfo;
                    openParams.contentSource = contentSource;
                    /*区分分享流程分支用参数*/
                    if(shareFlag){
                        openParams.sourceUrl = params.sourceUrl;
                    }

                    NewsNavigator.getInstance().openContent(context, openParams);
                    // After a content page is opened, a StateEvent with isLiked set to true is
                    // posted for subscribers.
                    StateEvent stateEvent = new StateEvent();
                    stateEvent.isLiked = true;
                    EventBus.getDefault().post(stateEvent);
                }
                break;
            // 问答类型
            case "answer":
                AnswerLauncher.open(context);
                break;
            default:
                // An unknown action, for example "video", posts a ReloadEvent instead of opening a
                // page.
                routeFallback();
                break;
        }

        NewsApplication.getInstance().loadAds();
    }


    /**
     * Posts a plain ReloadEvent on the default EventBus for its subscribers.
     */
    public static void routeFallback() {
        ReloadEvent event = new ReloadEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * 截取过程中判断非空，以避免发生空指针异常
     */
    public static ContentInfo buildContentInfo(DeeplinkData requestData, String title, String image) {
        // Returns null for a null payload, an empty action, null params, or an action outside the
        // eight handled here. Callers must check for null.
        if (null == requestData) {
            return null;
        }
        String action = requestData.action;
        DeeplinkData.Params params = requestData.params;
        if (TextCheckUtils.isEmpty(action) || params == null) {
            return null;
        }

        ContentInfo contentInfo;
        // Example: action "topic" with id 42 and title "Tech" gives a BoardTopic named "Tech" with
        // id 42, wrapped in a ContentInfo of type "topic" with self id 42.
        switch (action) {

            case "article":
                // Article is the only case that copies isBn, and the only one that sets viewType
                // on the ContentInfo.
                NewsInfo articleInfo = new NewsInfo();
                articleInfo.setId(params.id);
                articleInfo.setType(params.type);
                articleInfo.setContentUrl(params.contentUrl);
                articleInfo.setVideoId(params.videoId);
                articleInfo.setVideoTime(params.videoTime);
                articleInfo.setVideoSource(params.videoSource);
                articleInfo.setIsBn(params.isBn);
                articleInfo.setTitle(title);

                // Each case that takes an image attaches it only when the string is non-empty, so
                // an empty image leaves the image list unset rather than empty.
                if (!TextUtils.isEmpty(image)) {
                    ImageHtmlTag imageTag = new ImageHtmlTag();
                    imageTag.setUrl(image);
                    List<ImageHtmlTag> images = new ArrayList<>();
                    images.add(imageTag);
                    articleInfo.setImages(images);
                }


                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setMediaId(params.mediaId);
                articleInfo.setMedia(mediaInfo);

                contentInfo = new ContentInfo();
                contentInfo.setContentSelfId(params.id);
                contentInfo.setType("article");
                contentInfo.setArticleInfo(articleInfo);
                contentInfo.setViewType(params.viewType);
                break;
            case "survey":
                BoardArticle boardArticle = new BoardArticle();
                boardArticle.setId(params.id);
                // The type is fixed to "survey", and params.type is ignored here.
                boardArticle.setType("survey");
                boardArticle.setTitle(title);
                boardArticle.setContentUrl(params.contentUrl);

                MediaInfo mediaInfo2 = new MediaInfo();
                mediaInfo2.setMediaId(params.mediaId);
                boardArticle.setMedia(mediaInfo2);

                if (!TextUtils.isEmpty(image)) {
                    ImageHtmlTag imageTag = new ImageHtmlTag();
                    imageTag.setUrl(image);
                    List<ImageHtmlTag> images = new ArrayList<>();
                    images.add(imageTag);
                    boardArticle.setImages(images);
                }

                contentInfo = new ContentInfo();
                contentInfo.setContentSelfId(params.id);
                contentInfo.setType("survey");
                contentInfo.setSurveyInfo(boardArticle);
                break;
            case "bn":
                // Breaking news copies the same video fields as article but not isBn.
                NewsArticle newsInfo = new NewsArticle();
                newsInfo.setId(params.id);
                newsInfo.setType(params.type);
                newsInfo.setContentUrl(params.contentUrl);
                newsInfo.setVideoId(params.videoId);
                newsInfo.setVideoTime(params.videoTime);
                newsInfo.setVideoSource(params.videoSource);
                newsInfo.setTitle(title);

                MediaInfo mediaInfo4 = new MediaInfo();
                mediaInfo4.setMediaId(params.mediaId);
                newsInfo.setMedia(mediaInfo4);

                if (!TextUtils.isEmpty(image)) {
                    ImageHtmlTag imageTag = new ImageHtmlTag();
                    imageTag.setUrl(image);
                    List<ImageHtmlTag> images = new ArrayList<>();
                    images.add(imageTag);
                    newsInfo.setImages(images);
                }

                contentInfo = new ContentInfo();
                contentInfo.setContentSelfId(params.id);
                contentInfo.setType("bn");
                contentInfo.setBreakingInfo(newsInfo);
                break;
            case "topic":
                BoardTopic topicInfo = new BoardTopic();
                // A topic uses the title as its name and takes a single image rather than a list.
                topicInfo.setName(title);

                if (!TextUtils.isEmpty(image)) {
                    ImageHtmlTag imageTag = new ImageHtmlTag();
                    imageTag.setUrl(image);
                    topicInfo.setImage(imageTag);
                }
                topicInfo.setId(params.id);

                contentInfo = new ContentInfo();
                contentInfo.setContentSelfId(params.id);
                contentInfo.setType("topic");
                contentInfo.setTopicInfo(topicInfo);
                break;
            case "post":
                // A post gets no title, and unlike the other cases it copies sourceUrl even when
                // shareFlag is false.
                BoardPost postInfo = new BoardPost();

                if (!TextUtils.isEmpty(image)) {
                    ImageHtmlTag imageTag = new ImageHtmlTag();
                    imageTag.setUrl(image);
                    List<ImageHtmlTag> images = new ArrayList<>();
                    images.add(imageTag);
                    postInfo.setImages(images);
                }
                postInfo.setId(params.id);
                postInfo.setType(params.type);
                postInfo.setSourceUrl(params.sourceUrl);

                contentInfo = new ContentInfo();
                contentInfo.setContentSelfId(params.id);
                contentInfo.setType("post");
                contentInfo.setPostInfo(postInfo);
                break;
            case "theme":
                BoardFeature featureInfo = new BoardFeature();
                featureInfo.setId(params.id);
                featureInfo.setTitle(title);
                featureInfo.setType(params.type);
                featureInfo.setContentUrl(params.contentUrl);

                MediaInfo mediaInfo3 = new MediaInfo();
                mediaInfo3.setMediaId(params.mediaId);
                featureInfo.setMedia(mediaInfo3);

                if (!TextUtils.isEmpty(image)) {
                    ImageHtmlTag imageTag = new ImageHtmlTag();
                    imageTag.setUrl(image);
                    List<ImageHtmlTag> images = new ArrayList<>();
                    images.add(imageTag);
                    featureInfo.setImages(images);
                }

                contentInfo = new ContentInfo();
                contentInfo.setContentSelfId(params.id);
                contentInfo.setType("theme");
                contentInfo.setThemeInfo(featureInfo);
                break;
            case "goods":
                // Goods carry price and purchase fields but no title, image or media.
                ProductInfo productInfo = new ProductInfo();
                productInfo.setId(params.id);
                productInfo.setContentUrl(params.contentUrl);
                productInfo.setPurchaseUrl(params.purchaseUrl);
                productInfo.setDiscountOff(params.discountOff);
                productInfo.setCurprice(params.curprice);

                contentInfo = new ContentInfo();
                contentInfo.setContentSelfId(params.id);
                contentInfo.setType("goods");
                contentInfo.setEcInfo(productInfo);
                break;
            /*事件页面*/
            case "event":
                EventInfo eventInfo = new EventInfo();
                // The whole payload, params included, is stored on the event info, not only the
                // action string.
                eventInfo.setAction(requestData);
                eventInfo.setId(params.id);

                if (!TextUtils.isEmpty(image)) {
                    ImageHtmlTag imageTag = new ImageHtmlTag();
                    imageTag.setUrl(image);
                    eventInfo.setImage(imageTag);
                }
                contentInfo = new ContentInfo();
                contentInfo.setContentSelfId(params.id);
                contentInfo.setType("event");
                contentInfo.setEventInfo(eventInfo);
                break;
            default:
                contentInfo = null;
                break;
        }
        return contentInfo;
    }
}
