/*
 * Routes feed items and other targets to their screens by building Intents, and holds the helpers
 * for read state and for clearing content. openContent first reports a contentClick analytics
 * event. It then tests the content's kind in a fixed order and records read history only when the
 * chosen branch sets its opened flag. Screens that can return a result use startActivityForResult
 * with request code 9001 when the context is an Activity, and plain startActivity otherwise.
 * markContentRead updates the database rows, then queues a read-cache task, then posts an EventBus
 * event, in that order.
 */
package com.ixriza.news.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.answer.AnswerHelper;
import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.base.component.user.UserHelper;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.base.data.DaoManager;
import com.ixriza.news.base.data.dao.ContentInfoDao;
import com.ixriza.news.base.event.IdNameEvent;
import com.ixriza.news.base.url.SignedUrl;
import com.ixriza.news.report.EventReporter;
import com.ixriza.news.deeplink.DeeplinkData;
import com.ixriza.news.deeplink.DeeplinkRouter;
import com.ixriza.news.news.board.BoardDetailActivity;
import com.ixriza.news.news.board.CategoryManager;
import com.ixriza.news.news.board.data.BoardChannel;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.NewsArticle;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.data.ReadCacheUtil;
import com.ixriza.news.news.board.data.ReadCacheUtil$1;
import com.ixriza.news.news.content.detail.temp.H5ContentActivity;
import com.ixriza.news.news.content.detail.video.H5VideoPlayerActivity;
import com.ixriza.news.news.content.event.EventWebActivity;
import com.ixriza.news.news.content.favorite.FavoriteActions;
import com.ixriza.news.news.content.favorite.FavoriteActivity;
import com.ixriza.news.news.content.gallery.GalleryActivity;
import com.ixriza.news.news.content.hotspot.HotSpotDetailActivity;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.content.model.SurveyContent;
import com.ixriza.news.news.content.post.PostActivity;
import com.ixriza.news.news.content.topic.TopicActivity;
import com.ixriza.news.news.content.video.VideoPlayerActivity;
import com.ixriza.news.news.content.web.WebViewActivity;
import com.ixriza.news.news.follow.MediaFollowedListActivity;
import com.ixriza.news.news.follow.category.CategoryActivity;
import com.ixriza.news.news.follow.category.CategoryDetailActivity;
import com.ixriza.news.news.follow.category.MediaGuideCategoryDetailActivity;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.news.follow.detail.MediaDetailActivity;
import com.ixriza.news.settings.history.ReadHistoryManager;
import com.ixriza.news.settings.history.HistoryReadingActivity;
import com.ixriza.news.settings.history.data.HistoryReadInfo;
import com.ixriza.user.api.SessionListener;
import com.ixriza.user.event.UserChangeEvent;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SessionListener so that a user change runs onChange, which clears favorites and board
 * refresh state.
 */
public class NewsNavigator implements SessionListener {

    /**
     * Intent extra keys used by the open methods below; a target screen must read each value back
     * under the same string.
     */
    public static String extraContentInfo = "extra_content_info";
    public static String extraContentId = "extra_content_id";
    public static String extraContentType = "extra_content_type";
    public static String extraHeader = "extra_header";

    public static String extraMediaInfo = "extra_media_info";
    public static String extraOpenH5JsInterface = "extra_open_h5_js_interface";
    public static String extraOpenH5JsWithHeader = "extra_open_h5_js_with_header";
    public static String extraOpenH5JsMapParams = "extra_open_h5_js_MAP_PRAMS";
    public static String extraH5Type = "extra_h5_type";

    public static String extraOpenSource = "extra_open_source";
    public static String extraBoardInfo = "extra_board_info";
    public static String extraContentCoverUrl = "extra_content_cover_url";
    public static String extraContentVideoUrl = "extra_content_video_url";

    /**
     * Held softly, so the activity can still be collected under memory pressure, and
     * getCurrentActivity then returns null; this class only reads it, and it is assigned from
     * outside.
     */
    public SoftReference<Activity> currentActivity;


    /**
     * Set through setLastActivity; as with currentActivity, the referent may be cleared, and
     * getLastActivity then returns null.
     */
    private SoftReference<Activity> lastActivity;


    private NewsNavigator() {

    }

    /**
     * Marked volatile so the double-checked lock in getInstance never hands out a reference to a
     * partly built object.
     */
    private static volatile NewsNavigator instance = null;

    public static NewsNavigator getInstance() {
        // The outer check skips the lock on later calls; the inner check, inside the lock, stops
        // two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (NewsNavigator.class) {
                if (instance == null) {
                    instance = new NewsNavigator();
                }
            }
        }
        return instance;
    }

    //-------------------------定义个核心方法业务方法
    public static void markContentRead(long id, String type) {
        // Marks every stored copy of the item as read. The query matches id and type across all
        // boards, hasRead is set on each match, and updateInTx writes them back in one
        // transaction. A failure is printed and swallowed, so the cache task and the event below
        // still run.
        try {
            ContentInfoDao contentInfoDao = DaoManager.getInstance().getContentInfoDao();
            //从数据库中获取需要被标记为已读的内容(id和type都相同，但是不同board中的都需要被标记为已读)
            List<ContentInfo> readList = contentInfoDao.queryBuilder()
                    .where(ContentInfoDao.Properties.ContentSelfId.eq(id), ContentInfoDao.Properties.Type.eq(type))
                    .build().list();
            //标记为已读并重新保存到数据库
            if (readList != null) {
                for (ContentInfo content : readList) {
                    content.setHasRead(true);
                }
                contentInfoDao.updateInTx(readList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not the database step failed: ReadCacheUtil$1 is queued on the shared
        // pool, then an IdNameEvent carrying the same id and type is posted on the default
        // EventBus.
        ThreadPools.execute(new ReadCacheUtil$1(id, type));
        org.greenrobot.eventbus.EventBus.getDefault().post(new IdNameEvent(id, type));
    }

    public static boolean isContentRead(long id, String type) {
        // Reads ReadCacheUtil's record rather than the hasRead column that markContentRead sets in
        // the database.
        return ReadCacheUtil.hasReadRecord(id, type);
    }

    public static void clearAllContents() {
        // The query has no filter, so every ContentInfo row is deleted; an empty table skips
        // deleteInTx. Errors are printed, and favorites and board refresh state are cleared
        // regardless.
        try {
            ContentInfoDao contentInfoDao = DaoManager.getInstance().getContentInfoDao();
            List<ContentInfo> list = contentInfoDao.queryBuilder().build().list();
            if (list != null && list.size() > 0) {
                contentInfoDao.deleteInTx(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        FavoriteActions.clearFavorites();
        CategoryManager.getInstance().resetRefreshState();
    }

    public static void clearHistory() {
        ReadHistoryManager.clearHistory();
    }

    /**
     * Clears the read history and resets the refresh state of every board (the upgrade path runs it
     * after clearAllContents).
     */
    public static void clearAllState() {
        // Unlike clearAllContents, this leaves stored content rows and favorites untouched.
        clearHistory();
        CategoryManager.getInstance().resetRefreshState();
    }

    public final Activity getLastActivity() {
        // Returns null when the activity was never set or when the soft referent has been
        // collected.
        return lastActivity != null ? lastActivity.get() : null;
    }

    public final void setLastActivity(Activity lastActivity) {
        // A null argument is wrapped too, so getLastActivity then returns null.
        this.lastActivity = new SoftReference<>(lastActivity);
    }

    public final Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }


    //---------------------------------Content

    public static void openContent(Context context, ContentInfo contentInfo, String contentSource, boolean newTask) {
        // Convenience overload: source and sourceUrl stay null. The article and EC branches then
        // skip the source extra through their empty check, while the other branches put null.
        ContentOpenParams contentOpenParams = new ContentOpenParams();
        contentOpenParams.content = contentInfo;
        contentOpenParams.contentSource = contentSource;
        contentOpenParams.newTask = newTask;
        openContent(context, contentOpenParams);
    }

    /**
     * @param context 原则上来说是Activity Context
     */
    public static void openContent(Context context, ContentOpenParams params) {
        // The fields are read out once; the params object itself is not changed.
        ContentInfo contentInfo = params.content;
        String contentSource = params.contentSource;
        String source = params.source;
        boolean newTask = params.newTask;
        String sourceUrl = params.sourceUrl;

        // A null context or null content returns before any analytics, so nothing is reported,
        // opened or recorded.
        if (context == null || contentInfo == null) {
            return;
        }
        boolean opened = false;
        if (contentInfo != null) {
            // Builds the contentClick analytics map; with null content already excluded, every
            // call that passes the check above reports this event.
            ArrayMap<String, Object> kvMap = new ArrayMap<>();

            long boardId = contentInfo.getBoardId();
            // makes sure the manager is initialized
            CategoryManager.getInstance();
            // A special board is reported as -1 instead of its id: a normal board 12 is sent as
            // 12, and any id that isSpecialBoard accepts is sent as -1.
            kvMap.put("boardId", CategoryManager.isSpecialBoard(boardId) ? -1L : boardId);
            kvMap.put("contentId", contentInfo.getContentSelfId());
            kvMap.put("contentType", contentInfo.getType());
            kvMap.put("type", contentInfo.getContentChildType());
            kvMap.put("contentSet", contentInfo.getContentSet());
            kvMap.put("photoType", contentInfo.getStyle());
            MediaInfo mediaInfo = contentInfo.getMediaInfo();
            // Missing media is sent as -1 and an empty contentSource as the string "-1", while
            // source is added only when it is non-empty.
            kvMap.put("mediaId", mediaInfo != null ? mediaInfo.getMediaId() : -1L);
            kvMap.put("groupId", contentInfo.getGroupId());
            kvMap.put("contentSource", !TextUtils.isEmpty(contentSource) ? contentSource : "-1");
            if (!TextUtils.isEmpty(source))
                kvMap.put("source", source);
            ReportSession.AnalyticsManager.getInstance().reportEvent("contentClick", kvMap, false);//自定义埋点
        }

        // The kind tests run in this order, and the first match wins: article, survey, post,
        // breaking, event, topic, theme, EC. Content that matches none opens nothing and records
        // no history.
        if (contentInfo.isArticle()) {
            NewsInfo newsInfo = contentInfo.getArticleInfo();
            // A type that NewsInfo can't parse goes to the deeplink fallback and returns, so no
            // screen opens and recordRead is skipped.
            if (!NewsInfo.canParsed(newsInfo.getType())) {
                DeeplinkRouter.routeFallback();
                return;
            }

            // Video articles open VideoPlayerActivity and all other articles open
            // H5ContentActivity; content_gallery carries newsInfo.isGallery() in both cases.
            Intent intent = newsInfo.isVideo() ? new Intent(context, VideoPlayerActivity.class)
                    : new Intent(context, H5ContentActivity.class);
            if (!TextUtils.isEmpty(source))
                intent.putExtra("source", source);
            intent.putExtra(extraContentInfo, contentInfo);
            intent.putExtra("content_gallery", newsInfo.isGallery());
            intent.putExtra("content_source", contentSource);
            intent.putExtra("source_url", sourceUrl);
            // newTask adds FLAG_ACTIVITY_SINGLE_TOP, so an instance of the target already at the
            // top of the stack is reused instead of a new one being stacked.
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            // An Activity context starts the screen for a result with request code 9001, which
            // comes back to that activity's onActivityResult. Any other context can't receive
            // results and uses startActivity.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 9001);
            } else {
                context.startActivity(intent);
            }
            opened = true;
        } else if (contentInfo.isSurvey()) {
            // Survey content opens H5ContentActivity, but this branch and the post branch below
            // leave opened false, so neither reaches recordRead.
            Intent intent = new Intent(context, H5ContentActivity.class);
            intent.putExtra(extraContentInfo, contentInfo);
            intent.putExtra("content_source", contentSource);
            // Here source is put even when it is null or empty, unlike the article branch, which
            // checks it first.
            intent.putExtra("source", source);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 9001);
            } else {
                context.startActivity(intent);
            }
        } else if (contentInfo.isPost()) {
            Intent intent = new Intent(context, PostActivity.class);
            intent.putExtra(extraContentInfo, contentInfo);
            intent.putExtra("content_source", contentSource);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 9001);
            } else {
                context.startActivity(intent);
            }
        } else if (contentInfo.isBreaking()) {
            NewsArticle newsInfo = contentInfo.getBreakingInfo();
            // The same parse gate as for articles, using NewsArticle's type; on failure it routes
            // to the fallback and returns.
            if (!NewsArticle.canParsed(newsInfo.getType())) {
                DeeplinkRouter.routeFallback();
                return;
            }
            // As with articles, a video item opens the native player and anything else opens the
            // H5 screen; this branch always puts source, even when null.
            Intent intent = newsInfo.isVideo() ? new Intent(context, VideoPlayerActivity.class)
                    : new Intent(context, H5ContentActivity.class);
            intent.putExtra(extraContentInfo, contentInfo);
            intent.putExtra("content_source", contentSource);
            intent.putExtra("source_url", sourceUrl);
            intent.putExtra("source", source);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 9001);
            } else {
                context.startActivity(intent);
            }
            opened = true;
        } else if (contentInfo.isEvent()) {
            // The deeplink action drives event content. Nothing opens when the deeplink or its
            // params are missing. The action "answer" opens the answer screen without setting
            // opened. Any other action opens the event web page only when params.url is non-empty.
            DeeplinkData deeplink = contentInfo.getEventInfo().getAction();
            if (deeplink != null && deeplink.params != null) {

                if (TextCheckUtils.equalsNullSafe(deeplink.action, "answer")) {
                    AnswerHelper.openAnswer(context);
                } else {
                    // makes sure the navigator singleton exists
                    getInstance();
                    long id = deeplink.params.id;
                    String url = deeplink.params.url;
                    if (context != null && !TextCheckUtils.isEmpty(url)) {

                        Intent intent = new Intent(context, EventWebActivity.class);
                        intent.putExtra(extraContentId, id);
                        intent.putExtra("url", url);
                        // The source extra here carries contentSource, not params.source.
                        intent.putExtra("source", contentSource);
                        intent.putExtra(extraContentInfo, contentInfo);
                        if (newTask) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        }

                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, 9001);
                        } else {
                            context.startActivity(intent);
                        }
                        opened = true;

                    }
                }
            }


        } else if (contentInfo.isTopic()) {
            // Topic content gets its own TopicActivity, with both content_source and source put
            // without empty checks.
            Intent intent = new Intent(context, TopicActivity.class);
            intent.putExtra(extraContentInfo, contentInfo);

            intent.putExtra("content_source", contentSource);
            intent.putExtra("source", source);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 9001);
            } else {
                context.startActivity(intent);
            }
            opened = true;
        } else if (contentInfo.isTheme()) {
            // Theme and EC content both open H5ContentActivity; only the EC branch also passes
            // source_url and a non-empty source.
            Intent intent = new Intent(context, H5ContentActivity.class);
            intent.putExtra(extraContentInfo, contentInfo);
            intent.putExtra("content_source", contentSource);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 9001);
            } else {
                context.startActivity(intent);
            }
            opened = true;
        } else if (contentInfo.isEC()) {
            Intent intent = new Intent(context, H5ContentActivity.class);
            if (!TextUtils.isEmpty(source))
                intent.putExtra("source", source);
            intent.putExtra(extraContentInfo, contentInfo);
            intent.putExtra("content_source", contentSource);
            intent.putExtra("source_url", sourceUrl);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 9001);
            } else {
                context.startActivity(intent);
            }
            opened = true;
        }
        // Only branches that set opened add a HistoryReadInfo built from the content: article,
        // breaking, event web page, topic, theme and EC.
        if (opened) {
            ReadHistoryManager.recordRead(new HistoryReadInfo(contentInfo));
        }
    }

    public static void openVideoPlayer(Context context, String coverUrl, String videoUrl) {
        // Started with plain startActivity, so no result comes back to the caller; the URLs are
        // passed on as given.
        Intent intent = new Intent(context, H5VideoPlayerActivity.class);
        intent.putExtra(NewsNavigator.extraContentCoverUrl, coverUrl);
        intent.putExtra(NewsNavigator.extraContentVideoUrl, videoUrl);
        context.startActivity(intent);
    }

    //---------------------------------Image

    public static boolean openGallery(Activity activity, ArrayList<ImageHtmlTag> pictures, int index, ContentExtras params) {
        // Returns false without starting anything when the list is null or empty or the activity
        // is null.
        if (pictures == null || pictures.isEmpty() || activity == null) {
            return false;
        }
        // An index past the end falls back to the first picture: with 3 pictures, an index of 3 or
        // 5 becomes 0.
        if (index >= pictures.size()) {
            index = 0;
        }
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putParcelableArrayListExtra(GalleryActivity.EXTRA_PICTURES, pictures);
        intent.putExtra(GalleryActivity.EXTRA_PICTURE_INDEX, index);
        intent.putExtra("content_report_params", params);
        activity.startActivity(intent);

        // The photo event is reported after the gallery starts, for the picture at the possibly
        // reset index.
        ImageHtmlTag tag = pictures.get(index);
        EventReporter.reportContentPhoto(params, tag.getRightUrl());
        return true;
    }

    //---------------------------------Favorite

    public static void openFavorites(Activity activity) {
        Intent intent = new Intent(activity, FavoriteActivity.class);
        activity.startActivity(intent);
    }


    //---------------------------------History

    public static void openHistory(Activity activity) {
        Intent intent = new Intent(activity, HistoryReadingActivity.class);
        activity.startActivity(intent);
    }


    //---------------------------------Webview

    public static void openWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static boolean openSurvey(Context context, SurveyContent surveyContent, ContentExtras params) {
        // Returns false without opening anything when the context or survey is missing or the
        // survey URL is empty.
        if (context == null
                || surveyContent == null
                || TextCheckUtils.isEmpty(surveyContent.getSurveyUrl())) {
            return false;
        }

        String surveyUrl = surveyContent.getSurveyUrl();
        // Adds app id, user id, entry, locale and a millisecond timestamp, then signs the URL. The
        // user id is the logged-in user's id, or the advertising originalId for a guest. If
        // building or signing throws, the error is printed and the unsigned original URL is opened
        // instead.
        try {
            SignedUrl signedUrl = new SignedUrl(surveyUrl);
            signedUrl.putParam("appid", "YOUR_SURVEY_APP_ID");
            signedUrl.putParam("userid", UserHelper.isLoggedIn() ? UserHelper.getUserId() : AdvertisingIdManager.InstanceHolder.getInstance().originalId);
            signedUrl.putParam("entry", "contentDetail");
            signedUrl.putParam("lang", NewsUtils.getLocaleCode());
            signedUrl.putParam("timestamp", System.currentTimeMillis());
            surveyUrl = signedUrl.toSignedUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        openWebView(context, surveyUrl);

        // The surveyButtonClick event is sent only when params is given, with topicId as contentId
        // and label as contentType. True is returned either way once the web view has been
        // started.
        if (params != null) {
            ArrayMap<String, Object> kvMap = new ArrayMap<>();
            kvMap.put("contentId", params.topicId);
            kvMap.put("contentType", params.label);
            ReportSession.AnalyticsManager.getInstance().reportEvent("surveyButtonClick", kvMap, false);//自定义埋点
        }
        return true;
    }

    //---------------------------------Media

    public static void openFollowedMedia(Context context) {
        Intent intent = new Intent(context, MediaFollowedListActivity.class);
        context.startActivity(intent);
    }

    public static void openMediaDetail(Context context, MediaInfo data, String source) {
        // Null media returns silently without opening anything.
        if (data == null) {
            return;
        }
        Intent intent = new Intent(context, MediaDetailActivity.class);
        intent.putExtra(extraMediaInfo, data);
        intent.putExtra(extraOpenSource, source);
        context.startActivity(intent);
    }

    //---------------------------------Board
    public static void openBoardDetail(Context context, BoardChannel boardInfo) {
        // Null board info returns silently, as openMediaDetail does for null media.
        if (boardInfo == null) {
            return;
        }
        Intent intent = new Intent(context, BoardDetailActivity.class);
        intent.putExtra(extraBoardInfo, boardInfo);
        context.startActivity(intent);
    }

    public static void openCategories(Context context) {
        Intent intent = new Intent(context, CategoryActivity.class);
        context.startActivity(intent);
    }

    public static void openCategoryDetail(Context context, boolean isNeedSearchView, int groupId, String groupName) {
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        // is_from_guide false marks the normal category path; openMediaGuideCategory below sets it
        // to true and never sets is_need_search_view.
        intent.putExtra("is_from_guide", false);
        intent.putExtra("is_need_search_view", isNeedSearchView);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        context.startActivity(intent);
    }

    public static void openMediaGuideCategory(Context context, int groupId, String groupName) {
        Intent intent = new Intent(context, MediaGuideCategoryDetailActivity.class);
        intent.putExtra("is_from_guide", true);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        context.startActivity(intent);
    }

    //hot spot
    public static void openHotSpotDetail(Context context, long id, String type) {
        Intent intent = new Intent(context, HotSpotDetailActivity.class);
        intent.putExtra(NewsNavigator.extraContentId, id);
        intent.putExtra(NewsNavigator.extraContentType, type);
        // Uses the same choice between start-for-result and plain start, with request code 9001,
        // as openContent.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 9001);
        } else {
            context.startActivity(intent);
        }
    }


    //---------------------------------工具方法

    public static void loadMeasuredImage(MeasureDraweeView drawView, String url) {
        // A null view is ignored, so callers may pass a view that is not yet bound.
        if (drawView == null) {
            return;
        }
        // A null url becomes an empty Uri instead of reaching Uri.parse as null.
        Uri uri = Uri.parse(url == null ? "" : url);
        // The semi-transparent night mask is applied only when the default skin is not active.
        if (!SkinManager.SkinManagerHolder.instance.defaultSkin) {
            drawView.setMaskColor(R.color.bg_night_transparent_50);
        }
        drawView.setImageURIMeasure(uri);
    }


    @Override
    public void onChange(UserChangeEvent event) {
        // A user change clears favorites and board refresh state, the same steps clearAllContents
        // ends with, but keeps the stored content rows.
        FavoriteActions.clearFavorites();
        CategoryManager.getInstance().resetRefreshState();
    }

}
