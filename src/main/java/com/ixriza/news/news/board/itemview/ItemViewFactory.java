/*
 * Maps feed content to numeric view-type codes, builds a view for each code, and binds content to
 * that view. getViewType classifies a ContentInfo. For ads it also fetches an ad object from the
 * item's loader, tracks whether one was shown, and enforces a per-day cap on feed ads using a date
 * and a counter kept in preferences. createView turns a code back into a view and applies night
 * styling to four ad card types. bind and bindWithPlace attach a binder or padding before handing
 * the content to the view. The codes returned by getViewType must match those checked in
 * createView, so the two methods change together.
 */
package com.ixriza.news.news.board.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.base.util.PrefsUtils;
import com.ixriza.news.news.ad.AdLoader2;
import com.ixriza.news.news.ad.AdSdkManager;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.board.itemview.binder.ArticleBinder;
import com.ixriza.news.news.board.itemview.binder.BaseBinder;
import com.ixriza.news.news.board.itemview.binder.BreakingBinder;
import com.ixriza.news.news.board.itemview.binder.EventBinder;
import com.ixriza.news.news.board.itemview.binder.SurveyBinder;
import com.ixriza.news.news.board.itemview.binder.ThemeBinder;
import com.ixriza.news.news.board.itemview.template.ContentTemplateView;
import com.ixriza.news.news.board.itemview.template.LargeTemplateView;
import com.ixriza.news.news.board.itemview.template.MultiThumbTemplateView;
import com.ixriza.news.news.board.itemview.template.ThumbTemplateView;
import com.ixriza.news.news.board.itemview.card.AdTracker;
import com.ixriza.news.news.board.itemview.card.ad.AdAdmobContentView;
import com.ixriza.news.news.board.itemview.card.ad.AdAdmobInstallView;
import com.ixriza.news.news.board.itemview.card.ad.AdApplovinView;
import com.ixriza.news.news.board.itemview.card.ad.AdCardView;
import com.ixriza.news.news.board.itemview.card.ad.AdFacebookView;
import com.ixriza.news.news.board.itemview.card.ad.AdMobvistaView;
import com.ixriza.news.news.board.itemview.card.ad.AdIxrizaView;
import com.ixriza.news.news.board.itemview.card.ad.AdTrackingView;
import com.ixriza.news.news.board.itemview.card.breaking.BreakingVideoView;
import com.ixriza.news.news.board.itemview.card.breaking.BreakingView;
import com.ixriza.news.news.board.itemview.card.theme.ThemeView;
import com.ixriza.news.news.board.itemview.card.event.EventView;
import com.ixriza.news.news.board.itemview.card.hotspot.HotSpotNormalView;
import com.ixriza.news.news.board.itemview.card.hotspot.HotSpotTextView;
import com.ixriza.news.news.board.itemview.card.media.ECTextView;
import com.ixriza.news.news.board.itemview.card.media.ECThumbView;
import com.ixriza.news.news.board.itemview.card.medias.MediasView;
import com.ixriza.news.news.board.itemview.card.post.PostView;
import com.ixriza.news.news.board.itemview.card.survey.SurveyView;
import com.ixriza.news.news.board.itemview.card.topic.TopicFlatView;
import com.ixriza.news.news.board.itemview.card.topic.TopicIncludeView;
import com.ixriza.news.news.board.itemview.card.variant.CoverCardView;
import com.ixriza.news.news.board.itemview.card.variant.GalleryCardView;
import com.ixriza.news.news.board.itemview.card.variant.VideoCardView;
import com.ixriza.news.news.content.detail.temp.ad.AdUnitRegistry;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ItemViewFactory {

    /**
     * Edge padding for flat topic views, read once when the class loads, so the application
     * instance must already exist before this class is first used.
     */
    private static final int edgeMargin = NewsApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.common_margin_edge_small);

    /**
     * Returns a new view for a code from getViewType. nightMode is read only for codes 1001, 1005,
     * 1002 and 1003. Any code without a branch, including 100 from getViewType, gets a
     * DefaultItemView.
     */
    public static View createView(Context context, int type, boolean nightMode) {
        View view;
        // Codes 13 and 15 build ContentTemplateView subclasses, which bind later supplies with a
        // binder; most other codes build dedicated card views.
        if (type == 13) {
            view = new ThumbTemplateView(context);
        } else if (type == 14) {
            view = new MultiThumbTemplateView(context);
        } else if (type == 15) {
            view = new LargeTemplateView(context);
        } else if (type == 1) {
            view = new CoverCardView(context);
        } else if (type == 2) {
            view = new GalleryCardView(context);
        } else if (type == 3) {
            view = new VideoCardView(context);
        } else if (type == 4) {
            view = new SurveyView(context);
        } else if (type == 5) {
            view = new PostView(context);
        } else if (type == 6) {
            view = new BreakingView(context);
        } else if (type == 7) {
            view = new BreakingVideoView(context);
        } else if (type == 8) {
            view = new EventView(context);
        } else if (type == 9) {
            view = new TopicFlatView(context);
        } else if (type == 10) {
            view = new TopicIncludeView(context);
        } else if (type == 1000) {
            view = new AdMobvistaView(context);
        } else if (type == 1001) {
            view = new AdFacebookView(context);
            // In night mode each of these four ad cards gets the night list background, its own
            // night styling and one extra display flag; in day mode they keep whatever their
            // constructors set.
            if (nightMode) {
                ((AdFacebookView) view).mbg.setBackgroundSkin(R.color.zznight_list_item_bg_normal);
                ((AdFacebookView) view).setNightMode();
                ((AdFacebookView) view).mShowIcon = true;
            }
        } else if (type == 1005) {
            view = new AdApplovinView(context);
            if (nightMode) {
                ((AdApplovinView) view).mbg.setBackgroundSkin(R.color.zznight_list_item_bg_normal);
                ((AdApplovinView) view).setNightMode();
                ((AdApplovinView) view).showFullDesc = true;
            }
        } else if (type == 1002) {
            view = new AdAdmobContentView(context);
            if (nightMode) {
                ((AdAdmobContentView) view).mbg.setBackgroundSkin(R.color.zznight_list_item_bg_normal);
                ((AdAdmobContentView) view).setNightMode();
                ((AdAdmobContentView) view).showFullDesc = true;
            }
        } else if (type == 1003) {
            view = new AdAdmobInstallView(context);
            if (nightMode) {
                ((AdAdmobInstallView) view).mbg.setBackgroundSkin(R.color.zznight_list_item_bg_normal);
                ((AdAdmobInstallView) view).setNightMode();
                ((AdAdmobInstallView) view).showFullDesc = true;
            }
        } else if (type == 1004) {
            view = new AdIxrizaView(context);
        } else if (type == 11) {
            view = new ThemeView(context);
        } else if (type == 0) {
            // Code 0 is also what getViewType returns for an ad that is capped or whose final
            // status is not positive, so such items get this view.
            view = new AdTrackingView(context);
        } else if (type == 99) {
            view = new RefreshPlaceHolderView(context);
        } else if (type == 12) {
            view = new MediasView(context);
        } else if (type == 16) {
            view = new HotSpotNormalView(context);
        } else if (type == 17) {
            view = new HotSpotTextView(context);
        } else if (type == 19) {
            view = new ECThumbView(context);
        } else if (type == 18) {
            view = new ECTextView(context);
        } else {
            view = new DefaultItemView(context);
        }

        return view;
    }

    /**
     * The list-style check runs first, so any item that is not a topic, ad, hot spot or EC item
     * and uses a list style gets a template code whatever its kind. For example, an article in
     * list thumb style returns 13, not 1. Content matching no branch, and an ad whose status is
     * -1, fall through to 100.
     */
    public static int getViewType(ContentInfo contentInfo) {

        if (!contentInfo.isTopic() && !contentInfo.isAd() && !contentInfo.isHotSpot() && !contentInfo.isEC()) {
            if (contentInfo.isListThumbStyle() || contentInfo.isListTextStyle()) {
                return 13;
            } else if (contentInfo.isListLargeStyle()) {
                return 15;
            } else if (contentInfo.isListMultiThumbStyle()) {
                return 14;
            }
        }

        // Articles not caught by the list styles become gallery, video or cover cards from the
        // NewsInfo flags, with gallery checked first.
        if (contentInfo.isArticle()) {
            NewsInfo newsInfo = contentInfo.getArticleInfo();
            if (newsInfo.isGallery()) {
                return 2;
            } else if (newsInfo.isVideo()) {
                return 3;
            } else {
                return 1;
            }
        } else if (contentInfo.isSurvey()) {
            return 4;
        } else if (contentInfo.isPost()) {
            return 5;
        } else if (contentInfo.isBreaking()) {
            if (contentInfo.getBreakingInfo().isVideo()) {
                return 7;
            } else {
                return 6;
            }
        } else if (contentInfo.isEvent()) {
            return 8;
        } else if (contentInfo.isTopic()) {
            if (contentInfo.getTopicInfo().isPlat()) {
                return 9;
            } else {
                return 10;
            }
        } else if (contentInfo.isAd()) {
            // The status is read here to decide whether to try loading, and again at the end,
            // after any local ad was set, to pick the final code.
            int adType = AdSdkManager.getAdStatus(contentInfo.getAdInfo());
            if (adType != -1) {
                // Each ad item keeps a single AdLoader2, created on first use and stored on its ad
                // info so later calls reuse it.
                AdLoader2 adRequestQueue = null;
                if(contentInfo.getAdInfo().getAdRequestQueue() == null){
                    adRequestQueue = new AdLoader2(contentInfo.getAdInfo());
                    contentInfo.getAdInfo().setAdRequestQueue(adRequestQueue);
                } else {
                    adRequestQueue = contentInfo.getAdInfo().getAdRequestQueue();
                }
                // Daily reset: the stored date is compared with today's yyyy-MM-dd string. On the
                // first call of a new day, or when nothing is stored, today is saved and the feed
                // ad counter is reset to 0; otherwise the counter is read. A stored date of
                // yesterday gives isToday false, so curFeedAdCounts is 0 for this call.
                Date d = new Date();
                final String KEY_DATE = "Date";
                boolean isToday = false;
                String lastDate = PrefsUtils.getString(KEY_DATE, "");
                //日期格式化
                SimpleDateFormat simpleDateFormat_ = new SimpleDateFormat("yyyy-MM-dd");
                String today = simpleDateFormat_.format(d);
                if (!TextUtils.isEmpty(lastDate)) {
                    if (lastDate.equals(today)) {
                        isToday = true;
                    }
                }
                //当天第一次写入sp，清除广告当日数
                if (!isToday) {
                    PrefsUtils.putString(KEY_DATE, today);
                }

                int curFeedAdCounts = 0;
                if (isToday) {
                    curFeedAdCounts = PrefsUtils.getInt("news_sp_main", "curFeedAdCounts", 0);
                } else {
                    PrefsUtils.putInt("news_sp_main", "curFeedAdCounts", 0);
                }

                // Loading only happens when the first status is 0; any other status skips straight
                // to the final status check.
                if (adType == 0) {
                    //feed流广告
                    if ("feed".equals(contentInfo.getAdInfo().getPlace())) {
                        AdUnitRegistry registry = AdUnitRegistry.getInstance();
                        String placeId = contentInfo.getAdInfo().getPlaceId();
                        // default limit when no valid count is configured for the place
                        int maxFeedAdCounts_ = 6;
                        // A missing map, a missing entry or a negative count keeps 6. A configured
                        // 3 allows three feed ads a day, and a configured 0 sends every feed ad to
                        // code 0.
                        if (registry.adQuantities != null && registry.adQuantities.get(placeId) != null) {
                            int configuredCounts = registry.adQuantities.get(placeId).intValue();
                            if (configuredCounts >= 0) {
                                maxFeedAdCounts_ = configuredCounts;
                            }
                        }

                        // A count that has reached the limit is stopped here.
                        // With a limit of 6, counts 0 through 5 go on to bind, and a count of 6
                        // returns 0.
                        if (curFeedAdCounts >= maxFeedAdCounts_) {
                            return 0;
                        }
                    }

                    // An item that already tried once only gets a fresh ad when it is detached and
                    // the loader reports one available when asked with false. The first attempt
                    // sets the flag before asking with true, so that path runs once per ad info.
                    if (contentInfo.getAdInfo().isHasTryBindedAd()) {//当前对象是否已于adloader和广告信息绑定过
                        if (contentInfo.getAdInfo().isDetached() && adRequestQueue.isAdAvailable(false)) {
                            Object localAdInfo_ = adRequestQueue.getAd();
                            if (localAdInfo_ != null) {
                                // A display is tracked as true only when an ad object was
                                // obtained. On the first attempt a missing ad tracks false, while
                                // retries track nothing on failure.
                                AdTracker.trackAdDisplay(true);
                                contentInfo.getAdInfo().setLocalAdInfo(localAdInfo_);

                                //feed流广告
                                if ("feed".equals(contentInfo.getAdInfo().getPlace())) {
                                    // The counter is written as the value read above plus one, so
                                    // with 2 shown today it becomes 3. Only feed ads that actually
                                    // got an ad object are counted.
                                    PrefsUtils.putInt("news_sp_main", "curFeedAdCounts", curFeedAdCounts + 1);
                                }
                            }
                        }
                    } else {
                        contentInfo.getAdInfo().setHasTryBindedAd();
                        if (adRequestQueue.isAdAvailable(true)) {
                            Object localAdInfo_ = adRequestQueue.getAd();
                            if (localAdInfo_ != null) {
                                AdTracker.trackAdDisplay(true);
                                contentInfo.getAdInfo().setLocalAdInfo(localAdInfo_);

                                //feed流广告
                                if ("feed".equals(contentInfo.getAdInfo().getPlace())) {
                                    PrefsUtils.putInt("news_sp_main", "curFeedAdCounts", curFeedAdCounts + 1);
                                }
                            } else {
                                AdTracker.trackAdDisplay(false);
                            }
                        } else {
                            AdTracker.trackAdDisplay(false);
                        }
                    }
                }

                // Re-read after any local ad was set above. A positive status, such as 1001, is
                // returned as the card code, and 0 or a negative value gives 0.
                int adTypeNew = AdSdkManager.getAdStatus(contentInfo.getAdInfo());
                if (adTypeNew > 0) {
                    return adTypeNew;
                }
                return 0;
            }
        } else if (contentInfo.isTheme()) {
            return 11;
        } else if (contentInfo.isMedias()) {
            return 12;
        } else if (contentInfo.isRefreshPlaceHolder()) {
            return 99;
        } else if (contentInfo.isHotSpot()) {
            // Hot spots use the text view only in list text style and the normal view otherwise;
            // EC items use the thumb view only in common thumb style.
            if (contentInfo.isListTextStyle()) {
                return 17;
            } else {
                return 16;
            }
        } else if (contentInfo.isEC()) {
            if (contentInfo.isCommonThumbStyle()) {
                return 19;
            } else {
                return 18;
            }
        }

        return 100;
    }

    /**
     * Ad cards get their place before bind runs, because bind hands the content straight to the
     * view.
     */
    public static void bindWithPlace(BoardContentItemView contentItemView, ContentInfo contentInfo, String place) {
        if (contentItemView instanceof AdCardView) {
            ((AdCardView) contentItemView).setPlace(place);
        }

        bind(contentItemView, contentInfo);
    }

    public static void bind(BoardContentItemView contentItemView, ContentInfo contentInfo) {
        // Template views share one base class, so the binder singleton chosen by content kind
        // decides how the fields are filled. Content of any other kind sets a null binder, and the
        // view's bindContent then only stores the content.
        if (contentItemView instanceof ContentTemplateView) {
            ContentTemplateView templateView = (ContentTemplateView) contentItemView;

            BaseBinder listener = null;
            if (contentInfo.isArticle()) {
                listener = ArticleBinder.getInstance();
            } else if (contentInfo.isBreaking()) {
                listener = BreakingBinder.getInstance();
            } else if (contentInfo.isEvent()) {
                listener = EventBinder.getInstance();
            } else if (contentInfo.isSurvey()) {
                listener = SurveyBinder.getInstance();
            } else if (contentInfo.isTheme()) {
                listener = ThemeBinder.getInstance();
            }
            templateView.setListener(listener);
        } else if (contentItemView instanceof TopicFlatView) {
            TopicFlatView flatView = (TopicFlatView) contentItemView;
            // Flat topics outside card style get edgeMargin on all sides and card style resets
            // padding to 0. Both branches set it so that a view bound again does not keep padding
            // from earlier content.
            if (!contentInfo.isCardStyle()) {
                flatView.setPadding(edgeMargin, edgeMargin, edgeMargin, edgeMargin);
            } else {
                flatView.setPadding(0, 0, 0, 0);
            }
        }

        contentItemView.bindContent(contentInfo);
    }

}
