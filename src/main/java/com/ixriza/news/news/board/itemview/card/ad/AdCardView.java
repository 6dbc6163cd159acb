/*
 * Base for native ad cards in the board list: bindContent stores the content item and passes its
 * ad info to AdBinder, while subclasses supply their layout's views through the abstract setters
 * and getters. If the layout has a dislike icon, it opens a confirm dialog whose OK button removes
 * the card from its container and adapter and reports adDislikeFinished. While attached to a
 * window the card is registered on the default EventBus, and an AdEvent that AdSdkManager matches
 * to this card's ad is reported as adDownloadClick. Both reports use the same place and boardId
 * rules and read the last bound contentInfo.
 */
package com.ixriza.news.news.board.itemview.card.ad;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixriza.news.R;
import com.ixriza.news.base.api.stats.ReportSession;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.ui.dialog.CommonConfirmDialog;
import com.ixriza.news.news.ad.AdBinder;
import com.ixriza.news.news.ad.AdSdkManager;
import com.ixriza.news.news.ad.event.AdEvent;
import com.ixriza.news.news.ad.info.AdInfo;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.content.detail.temp.ad.AdUnitRegistry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdCardView extends BoardContentItemView {
    /**
     * Set through setViewContain; the dislike action removes this card from it directly and skips
     * that step while it is null.
     */
    ViewGroup viewContainer;

    public AdCardView(Context context) {
        this(context, (byte) 0);
    }

    /**
     * The byte argument is not read; both constructors reach the base constructor with a null
     * second argument.
     */
    public AdCardView(Context context, byte ignored) {
        super(context, null);
    }

    @Override
    protected void bindViews() {
        // A layout without iv_dislike gets no handler, so only subclasses whose layout has the
        // icon offer the dislike flow.
        BaseDraweeView ivDislike = findViewById(R.id.iv_dislike);
        if (ivDislike != null) {
            ivDislike.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    new CommonConfirmDialog.Builder(getContext())
                            .setMessage(R.string.news_ad_unlike_tooltip)
                            .setPositiveButton(R.string.news_ok_button, new CommonConfirmDialog.ButtonClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    //只对当前广告隐藏

                                    if (viewContainer != null && viewContainer.indexOfChild(AdCardView.this) != -1) {
                                        viewContainer.removeView(AdCardView.this);
                                    }

                                    // Removing the item from the adapter as well keeps the list
                                    // data in step with the removed view, so the card is not
                                    // rebound later.
                                    if (adapter != null) {
                                        adapter.removeItem(contentInfo);
                                    }

                                    // The report uses the renderer AdSdkManager returns for the
                                    // bound ad info; if there is none, the card is still removed
                                    // but nothing is reported.
                                    final AdInfo ad = AdSdkManager.getRenderer(contentInfo.getAdInfo());
                                    if (ad != null) {
                                        // 上报UnLike
                                        String place = "-1";
                                        String board_id = "-1";

                                        // Worked cases: a related-video unit from applovin leaves
                                        // boardId at -1; a content-detail unit gives place
                                        // contentDetailPage with boardId -1 unless the SDK is
                                        // applovin; a unit in neither registry gives boardId feed
                                        // with place -1.
                                        if (AdUnitRegistry.getInstance().isContentDetailAdUnit(ad.placeId) && !ad.sdkId.equals("applovin")) {
                                            place = "contentDetailPage";
                                        }

                                        if (AdUnitRegistry.getInstance().isRelatedVideoAdUnit(ad.placeId) && !ad.sdkId.equals("applovin")) {
                                            board_id = "relatedVideo";
                                        }

                                        // This check ignores sdkId, so any unit in neither
                                        // registry is reported as feed.
                                        if (!AdUnitRegistry.getInstance().isRelatedVideoAdUnit(ad.placeId) && !AdUnitRegistry.getInstance().isContentDetailAdUnit(ad.placeId)) {
                                            board_id = "feed";
                                        }

                                        ArrayMap<String, Object> parames = new ArrayMap<>(11);
                                        parames.put("boardId", board_id);
                                        parames.put("adType", ad.mediaType);
                                        parames.put("adFormat", "native");
                                        parames.put("place", place);
                                        parames.put("sdkId", ad.sdkId);
                                        parames.put("adPlaceId", TextUtils.isEmpty(ad.placeId) ? "-1" : ad.placeId);
                                        parames.put("appName", ad.appName);
                                        parames.put("adSource", ad.adSource);
                                        parames.put("photoType", contentInfo.getStyle());
                                        parames.put("url", ad.imageUrls);
                                        parames.put("textCreative", ad.title);
                                        parames.put("groupId", contentInfo.getGroupId());
                                        // adType and type both carry the media type.
                                        parames.put("type", ad.mediaType);
                                        parames.put("contentId", contentInfo.getContentSelfId());
                                        parames.put("contentType", contentInfo.getType());
                                        ReportSession.AnalyticsManager.getInstance().reportEvent("adDislikeFinished", parames, false);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.news_cancel_button)
                            .dialog
                            .show();
                }
            });
        }
    }

    @Override
    public final void bindContent(ContentInfo contentInfo) {
        // A null item returns early, leaving the earlier item and its ad views bound.
        if (contentInfo == null) {
            return;
        }
        // Stored before binding so the dislike handler and the event subscriber read the same item
        // AdBinder was given.
        this.contentInfo = contentInfo;
        AdBinder.bindAd(this, this.contentInfo.getAdInfo());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers and each detach unregisters, so only attached cards receive
        // AdEvents and the bus lets go of a card once it leaves the window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * In BACKGROUND mode EventBus calls this off the main thread, so the method only builds and
     * sends a report and touches no views.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(AdEvent event) {
        // The local copy keeps one item for the whole report even if bindContent replaces the
        // field meanwhile.
        final ContentInfo contentInfo = this.contentInfo;
        if (event != null && contentInfo != null) {
            // Every attached card receives every AdEvent, and only a card whose local ad info
            // passes checkSdkReady for the event's provider and ad object goes on to report.
            if (AdSdkManager.checkSdkReady(event.provider, event.adObject, contentInfo.getAdInfo().getLocalAdInfo())) {
                final AdInfo adInfo = AdSdkManager.getRenderer(contentInfo.getAdInfo());
                if (adInfo != null) {
                    String place = "-1";
                    String board_id = "-1";

                    if (AdUnitRegistry.getInstance().isContentDetailAdUnit(adInfo.placeId) && !adInfo.sdkId.equals("applovin")) {
                        place = "contentDetailPage";
                    }

                    if (AdUnitRegistry.getInstance().isRelatedVideoAdUnit(adInfo.placeId) && !adInfo.sdkId.equals("applovin")) {
                        board_id = "relatedVideo";
                    }

                    if (!AdUnitRegistry.getInstance().isRelatedVideoAdUnit(adInfo.placeId) && !AdUnitRegistry.getInstance().isContentDetailAdUnit(adInfo.placeId)) {
                        board_id= "feed";
                    }
                    String adFormat = "native";
                    // A sticky event is reported with adFormat banner, any other event with
                    // native.
                    if (event.sticky) adFormat = "banner";
                    ArrayMap<String, Object> parames = new ArrayMap<>(11);
                    parames.put("sdkId", adInfo.sdkId);
                    parames.put("adPlaceId", TextUtils.isEmpty(adInfo.placeId) ? "-1" : adInfo.placeId);
                    parames.put("appName", adInfo.appName);
                    parames.put("adSource", adInfo.adSource);
                    parames.put("photoType", contentInfo.getStyle());
                    parames.put("url", adInfo.imageUrls);
                    parames.put("textCreative", adInfo.title);
                    parames.put("groupId", contentInfo.getGroupId());
                    parames.put("adType", adInfo.mediaType);
                    parames.put("adFormat", adFormat);
                    parames.put("boardId", board_id);
                    parames.put("place", place);
                    parames.put("contentId", contentInfo.getContentSelfId());
                    parames.put("contentType", contentInfo.getType());
                    ReportSession.AnalyticsManager.getInstance().reportEvent("adDownloadClick", parames, false);
                }
            }
        }
    }

    /**
     * Unlike bindContent, this stores the item without binding the ad views.
     */
    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

    public abstract void setAdLabel(String label);

    public abstract View getMediaView();

    public abstract void setAdIcon(String iconUrl);

    public abstract void setAdButton(String label);

    public abstract void setAdDesc(String desc);

    public abstract View getDispatchView();

    /**
     * Empty default; subclasses with an action button can override it.
     */
    public void setAdButtonClickListener(View.OnClickListener listener) {

    }

    /**
     * Subclasses without a separate media container keep this null result.
     */
    public ViewGroup getMediaViewContainer() {
        return null;
    }

    public void setPlace(String place) {}

    /**
     * Night styling given at creation: the cover mask dims the card's media.
     */
    public void setNightMode() {
        // Layouts without the mask view are left unchanged.
        View mask = findViewById(R.id.view_ad_cover_mask);
        if (mask != null) {
            mask.setVisibility(View.VISIBLE);
        }
    }

    public void setViewContain(ViewGroup vp) {
        this.viewContainer = vp;
    }
}
