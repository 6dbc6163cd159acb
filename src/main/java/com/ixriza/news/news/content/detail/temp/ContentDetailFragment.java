/*
 * Builds the content detail screen inside a nested scroll view: a header, an article WebView
 * filled from an HTML template, and an expand view that holds an ad, the like and share actions,
 * related items and comments. Data arrives through two ContentComponent callbacks. onContentLoaded
 * supplies the article body (contentLoader), and onSurveyLoaded supplies the detail record with
 * media, like and comment data (mediaLoader). loadArticleHtml and refreshMedia are also called
 * right after markReady in onViewCreated, and each returns early until its source holds a value,
 * so either arrival order works. The page reports back through the WebCallback methods, and the
 * first onPage call builds the expand view, related list and comment list once. Package helper
 * classes keep a reference to this fragment and read or change its package-private fields.
 */
package com.ixriza.news.news.content.detail.temp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.bussiness.framework.core.component.presenter.BasePresenter;
import com.ixriza.bussiness.framework.core.events.ValueSource;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.api.stats.AnalyticsManager;
import com.ixriza.news.base.event.MediaFollowEvent;
import com.ixriza.news.base.ui.widget.recyclerview.decoration.BaseItemFilter;
import com.ixriza.news.report.EventReporter;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.BoardArticle;
import com.ixriza.news.news.board.data.BoardFeature;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.data.NewsArticle;
import com.ixriza.news.news.board.data.NewsInfo;
import com.ixriza.news.news.content.comment.CommentActions;
import com.ixriza.news.news.content.comment.CommentListView;
import com.ixriza.news.news.content.detail.adapter.ExposureAdapter;
import com.ixriza.news.news.content.detail.helper.HtmlTemplate;
import com.ixriza.news.news.content.detail.temp.ad.DetailAdBuilder;
import com.ixriza.news.news.content.detail.temp.loader.RelatedArticleLoader;
import com.ixriza.news.news.content.detail.temp.page.click.DetailActionBinder;
import com.ixriza.news.news.content.detail.temp.page.web.WebBridge;
import com.ixriza.news.news.content.detail.temp.page.web.WebCallback;
import com.ixriza.news.news.content.detail.temp.page.web.WebViewHolder;
import com.ixriza.news.news.content.detail.template.TemplateCache;
import com.ixriza.news.news.content.detail.template.TemplateFile;
import com.ixriza.news.news.content.detail.view.BaseContentExpandView;
import com.ixriza.news.news.content.detail.view.ContentExpandView;
import com.ixriza.news.news.content.detail.view.ContentHeaderView;
import com.ixriza.news.news.content.detail.view.LikeView;
import com.ixriza.news.news.content.detail.view.NestedContentScrollView;
import com.ixriza.news.news.content.model.ContentBase;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.content.model.MediaContent;
import com.ixriza.news.news.content.model.NewsContent;
import com.ixriza.news.news.content.model.SurveyContent;
import com.ixriza.news.news.content.detail2.ArticleBody;
import com.ixriza.news.news.content.detail2.StringPair;
import com.ixriza.news.news.content.exposure.ExposureTracker;
import com.ixriza.news.news.content.html.HtmlTagModel;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.content.link.LinkParser;
import com.ixriza.bussiness.framework.core.component.view.ProgressChromeClient;
import com.ixriza.bussiness.framework.core.component.view.ProgressWebView;
import com.ixriza.news.news.follow.MediaFollowManager;
import com.ixriza.news.news.follow.data.MediaInfo;
import com.ixriza.news.settings.SettingsManager;
import com.ixriza.news.settings.fontsize.FontSize;
import com.ixriza.news.share.ShareReportParams;
import com.ixriza.news.share.payload.ShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Content detail page: header, article web view, like/share actions, related articles and comments.
 */
public final class ContentDetailFragment extends ContentComponent
        implements H5ContentActivity.BackPressListener, WebCallback, ProgressChromeClient.FullScreenListener {
    /**
     * Decimal string of contentInfo's self id. It is used as the exposure group tag, the source of
     * opened related items and the key for comment report parameters.
     */
    String contentId;
    ContentInfo contentInfo;
    private String contentSource;
    /**
     * Media shown in the header. It is first taken from the sub-info that matches the content
     * kind, then replaced by the detail record's media in refreshMedia, and kept in step by follow
     * events in onExtra.
     */
    MediaInfo mediaInfo;
    /**
     * Detail record source set by onSurveyLoaded. A null get() means the record has not loaded;
     * hasDetailData checks both conditions.
     */
    ValueSource<ContentBase> mediaLoader;
    /**
     * Host callbacks; may be null, so every use here is guarded.
     */
    DetailCallback listener;
    private ValueSource<NewsContent> contentLoader;
    private ProgressWebView webView;
    private WebViewHolder webPresenter;
    private FrameLayout commentContainer;
    /**
     * Set once onLoadResult has reported a stay time, so onDestroy does not add a second "cancel"
     * report.
     */
    private boolean isReportPending;
    /**
     * Set by onImageLoaded; until then every scroll asks the page to load images again.
     */
    private boolean webLoaded;
    /**
     * Latched to true once the scroll bottom passes the web view's height; nothing here clears it.
     */
    private boolean webBottomReached = false;
    /**
     * Makes the body of onPage run only once, even if the page reports more than once.
     */
    private boolean relatedLoaded = false;
    private boolean headerAdded = false;
    private Handler handler = new Handler();
    NestedContentScrollView scrollView;
    ContentHeaderView headerView;
    ContentExpandView expandView;
    CommentListView commentListView;
    LinearLayout commentLayout;
    /**
     * Related items waiting for the adapter. RelatedListCallback and the scroll listener both add
     * a non-null list and then set this to null, so items are added only once.
     */
    List<ContentInfo> relatedList;
    ExposureAdapter relatedAdapter;
    /**
     * Taken when the fragment object is created. reportStayTime sends the difference from the
     * current time; for example, a report 3,500 ms later sends 3500.
     */
    private long startTime = System.currentTimeMillis();
    private ViewGroup contentLayout;
    private ViewGroup followAnimLayout;
    /**
     * Scroll offset saved on entering full screen and restored on exit.
     */
    private int savedScrollY;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The arguments carry the ContentInfo parcel under "ContentInfo" and a source string under
        // "ContentSource"; contentId stays null without the parcel.
        Bundle data = getArguments();
        if (data != null) {
            // content info
            contentInfo = (ContentInfo) data.getParcelable("ContentInfo");
            if (contentInfo != null) {
                contentId = String.valueOf(contentInfo.getContentSelfId());
            }

            // content source
            contentSource = data.getString("ContentSource");
        }

        // The media comes from the sub-info that matches the content kind, tested in this order;
        // anything that is not breaking, survey, theme or EC is read as an article. The code below
        // requires a ContentInfo argument.
        if (contentInfo.isBreaking()) {
            mediaInfo = contentInfo.getBreakingInfo().getMedia();
        } else if (contentInfo.isSurvey()) {
            mediaInfo = contentInfo.getSurveyInfo().getMedia();
        } else if (contentInfo.isTheme()) {
            mediaInfo = contentInfo.getThemeInfo().getMedia();
        } else if (contentInfo.isEC()) {
            mediaInfo = contentInfo.getECInfo().getMedia();
        } else {
            mediaInfo = contentInfo.getArticleInfo().getMedia();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_h5_fragment_instant;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollView = (NestedContentScrollView) view.findViewById(R.id.scroll_view);
        contentLayout = (ViewGroup) view.findViewById(R.id.layout_content);
        followAnimLayout = (ViewGroup) view.findViewById(R.id.follow_anim_use);
        // The scroll listener drives lazy web images, nested scrolling of the comment list, and
        // the display and exposure of related items.
        scrollView.setOnScrollChangedListener(scrollListener);

        // show content header as soon as possible
        if (getActivity() != null) {
            // Inserted at index 0 so the header sits above the web view appended later. Its bottom
            // padding is set to 0.
            headerView = new ContentHeaderView(getActivity());
            headerView.setPadding(
                    headerView.getPaddingLeft(),
                    headerView.getPaddingTop(),
                    headerView.getPaddingRight(),
                    0);
            // LayoutParams(-1, -2) means MATCH_PARENT width and WRAP_CONTENT height.
            ViewGroupUtils.addView(contentLayout, headerView, 0, new ViewGroup.LayoutParams(-1, -2));
        }

        // show expand view as soon as possible
        if (getActivity() != null) {
            // The expand view is created now but added to the layout only in onPage.
            expandView = new ContentExpandView(getActivity());
            expandView.setViewPresenter(new ExpandViewPresenter());

            // EC content gets no ad. For every other kind, DetailAdBuilder builds an ad view for
            // the expand view's ad container.
            if (!contentInfo.isEC()) {
                DetailAdBuilder adBuilder = new DetailAdBuilder();
                adBuilder.contentInfo = contentInfo;
                adBuilder.container = expandView.getAdContain();
                expandView.setAdView(adBuilder.createView(getContext()));
            }
        }

        // create article web view
        webView = new ProgressWebView(getActivity());
        webView.setOnFullScreenRequestListener(this);
        // Colour 0 makes the web view background transparent.
        webView.setBackgroundColor(0);

        webPresenter = new WebViewHolder(webView);
        WebBridge bridge = new WebBridge();
        bridge.webView = webView;
        bridge.callback = this;
        // Network image loading is blocked in the WebView; loadWebImages instead calls the page's
        // loadImages function with the current scroll bottom.
        bridge.webView.getSettings().setBlockNetworkImage(true);
        // Page script reaches the JsBridge under the name "android". Both the bridge and the
        // WebClient report to this fragment through bridge.callback.
        bridge.webView.addJavascriptInterface(bridge.new JsBridge(), "android");
        bridge.webView.setWebViewClient(bridge.new WebClient());

        ViewGroupUtils.appendView(contentLayout, webView);

        // markReady must come before the calls below: they return early until isReady() is true,
        // and they bind any data that arrived earlier.
        markReady();
        loadArticleHtml();
        refreshMedia();
        syncContentTitle();

        // Back presses are forwarded here only when the host is H5ContentActivity; handleBack
        // passes them to the listener.
        if (getActivity() != null && getActivity() instanceof H5ContentActivity) {
            ((H5ContentActivity) getActivity()).backPressListener = this;
        }
    }

    @Override
    public void onContentLoaded(ValueSource<NewsContent> contentSource) {
        super.onContentLoaded(contentSource);

        // Stores the article source and tries the HTML load again; the load is skipped if the view
        // is not ready yet.
        contentLoader = contentSource;
        loadArticleHtml();
    }

    /**
     * Binds the publish time and syncs titles. Surveys stop at that point and never load HTML
     * here. Otherwise the filled template is loaded, and a missing template is reported to the
     * host.
     */
    private void loadArticleHtml() {
        if (!isReady() || !hasContentData()) return;

        if (hasContentData()) {
            headerView.bindTime(getContentData().getPublishTime());
        }

        syncContentTitle();

        if (contentInfo.isSurvey()) return;

        StringPair template = getHtmlTemplate();
        if (template == null && listener != null) {
            listener.onContentMissing();
            return;
        }

        if (template != null) {
            new StringBuilder("html url ").append(template.key);
            webView.loadDataWithBaseURL(template.key, template.value, "text/html", "utf-8", "");
        }
    }

    /**
     * Runs only when the view is ready and the detail record exists. It copies media and follow
     * state, binds the header, publishes the comment count, refreshes the like state, wires the
     * follow click and may show the follow guide.
     */
    private void refreshMedia() {
        if (!isReady() || !hasDetailData()) return;

        syncContentTitle();

        if (mediaLoader != null) {
            ContentBase contentBase = mediaLoader.get();
            if (contentBase != null) {
                mediaInfo = contentBase.getMedia();

                if (mediaInfo != null) {
                    // The record reports following as an int: 1 is stored as followed, any other
                    // value as not followed.
                    mediaInfo.setFollowed(contentBase.getIsMediaFollowed() == 1);
                }
            }
        }

        if (headerView != null && mediaInfo != null && getActivity() != null) {
            headerView.bindMedia(mediaInfo, R.color.color_1);
        }

        boolean followed = false;
        // A follow state of -1 is treated as unknown: the header's follow button is left as it is,
        // and HeaderFollowClickListener ignores clicks.
        if (headerView != null && mediaInfo != null && mediaInfo.getIsFollowed() != -1) {
            followed = mediaInfo.getIsFollowed() == 1;
            headerView.updateFollowState(followed, true);
        }

        ContentBase contentBase = mediaLoader.get();
        // Publishes the record's comment count through CommentActions, keyed by content id and
        // content type.
        CommentActions.postCommentCountChanged(
                contentInfo.getContentSelfId(),
                contentInfo.getType(), contentBase.getCommentCount());

        refreshLikeState();

        if (hasDetailData() && headerView != null) {
            headerView.setOnFollowClickListener(new HeaderFollowClickListener(this));
            // Returns the page to the top once the detail data is bound.
            scrollView.scrollTo(0, 0);
        }

        // The guide also depends on relatedLoaded, so it can appear only after onPage has run;
        // onPage calls showFollowAnim again.
        showFollowAnim();
    }

    /**
     * Fills the html template that matches the content type; null when no template is available.
     */
    private StringPair getHtmlTemplate() {
        NewsContent content = getContentData();
        new HtmlTemplate();
        Activity activity = getActivity();
        String contentType = contentInfo.getType();
        // Returns null without an activity, body or content type; loadArticleHtml then reports the
        // content as missing.
        if (activity == null || content == null || contentType == null) {
            return null;
        }

        // isBn is read from the article info for articles and from the breaking info for every
        // other kind.
        boolean isBn = false;
        if (contentInfo != null) {
            isBn = contentInfo.isArticle()
                    ? contentInfo.getArticleInfo().getIsBn()
                    : contentInfo.getBreakingInfo().getIsBn();
        }

        ArticleBody body = new ArticleBody();
        body.images = content.getImageList();
        body.fallbackImages = content.getLargerList();
        body.title = content.getTitle();
        body.publishTime = content.getPublishTime();
        if (content instanceof MediaContent) {
            MediaContent mediaContent = (MediaContent) content;
            body.mediaInfo = mediaContent.getMedia();
            body.source = mediaContent.getSourceUrl();
        }

        // prefer the downloaded template, then the bundled one, then the article template
        TemplateCache templateCache = TemplateCache.getInstance();
        // For a type such as "goods", the downloaded template is used if TemplateCache gives it a
        // valid path. Otherwise the bundled "goods" asset is used if valid, and otherwise the
        // bundled "article" asset, which is taken without a path check.
        String type = contentType;
        TemplateFile templateFile;
        if (TextUtils.isEmpty(type)) {
            templateFile = null;
        } else {
            templateFile = templateCache.templates.get(type);
            String path = TemplateCache.getValidPath(templateFile);
            if (TextUtils.isEmpty(path)) {
                templateFile = templateCache.assetTemplates.get(type);
                path = TemplateCache.getValidPath(templateFile);
            }
            if (TextUtils.isEmpty(path)) {
                templateFile = templateCache.assetTemplates.get("article");
            }
        }
        if (templateFile == null) {
            return null;
        }

        StringPair template = new StringPair();
        String html = templateFile.loadContent(NewsApplication.getInstance());
        String result;
        // A template that reads as null gives an empty page, but the key is still built from the
        // file's path.
        if (html == null) {
            result = "";
        } else {
            String articleContent = content.getContent();
            // For BN content with a body, the template's BN placeholder is replaced with the BN
            // tag markup.
            if (isBn && !TextCheckUtils.isEmpty(articleContent)) {
                articleContent = articleContent.replaceAll("", "");
                html = html.replace(HtmlTemplate.bnTagPlaceholder, HtmlTemplate.bnTagHtml);
            }
            // The title placeholder is filled only when the title is not empty; contentType is
            // already known to be non-null here.
            if (!TextCheckUtils.equalsNullSafe(contentType, "") && !TextCheckUtils.isEmpty(body.title)) {
                html = html.replace(HtmlTemplate.titlePlaceholder, body.title.replaceAll("", ""));
            }

            // body css classes: font size and skin
            String classTag = HtmlTagModel.CLASS_TAG;
            // Font size maps to a body class: SMALL gives "small", SLARGE gives "large", and
            // LARGE, other values or null give no class. A non-default skin adds "blank"; for
            // example, SMALL gives "small blank" and LARGE gives "blank".
            FontSize fontSize = SettingsManager.getInstance().settingsStore.fontSize;
            String fontClass;
            if (fontSize == null) {
                fontClass = "";
            } else {
                switch (fontSize) {
                    case SMALL:
                        fontClass = "small";
                        break;
                    case LARGE:
                        fontClass = "";
                        break;
                    case SLARGE:
                        fontClass = "large";
                        break;
                    default:
                        fontClass = "";
                        break;
                }
            }
            StringBuilder builder = new StringBuilder(fontClass);
            if (!SkinManager.SkinManagerHolder.instance.defaultSkin) {
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(" ");
                }
                builder.append("blank");
            }
            String classHtml = html.replace(classTag, builder.toString());

            String filledHtml;
            // Surveys get the type and input-button strings. Other kinds get the view-original
            // link only when the body has a source URL; otherwise the source placeholder becomes
            // "".
            if (TextCheckUtils.equalsNullSafe(contentType, "survey")) {
                filledHtml = classHtml.replace(HtmlTemplate.typePlaceholder, activity.getString(R.string.news_survey_type_info))
                        .replace(HtmlTemplate.surveyPlaceholder, activity.getString(R.string.news_survey_input_button_info));
            } else {
                String sourceHtml = !TextUtils.isEmpty(body.source)
                        ? HtmlTemplate.viewOriginalHtml.replace("${1}",
                        activity.getString(R.string.news_detail_source_tooltip)) : "";
                filledHtml = classHtml.replace(HtmlTemplate.sourcePlaceholder, sourceHtml);
            }

            // For goods, every non-null image tag becomes one swiper slide, and all slides go into
            // one container that replaces the swiper placeholder. For example, three images give
            // three slides.
            if (TextCheckUtils.equalsNullSafe(contentType, "goods")) {
                String goodsHtml = "";
                List list = new ArrayList<>();
                List<ImageHtmlTag> tags = body.getImages();
                if (tags != null && tags.size() > 0) {
                    list.addAll(tags);
                }
                for (HtmlTagModel tag : (List<HtmlTagModel>) list) {
                    if (tag != null) {
                        String itemHtml = HtmlTemplate.getHtml(activity, tag, true);
                        goodsHtml = goodsHtml + HtmlTemplate.swiperSlideStart + itemHtml + HtmlTemplate.swiperSlideEnd;
                    }
                }
                String goodsListHtml = HtmlTemplate.swiperContainerStart + goodsHtml + HtmlTemplate.swiperContainerEnd;
                filledHtml = filledHtml.replace(HtmlTemplate.swiperImgPlaceholder, goodsListHtml);
            } else if (!TextUtils.isEmpty(articleContent)) {
                List list = new ArrayList<>();
                List<ImageHtmlTag> tags = body.getImages();
                if (tags != null && tags.size() > 0) {
                    list.addAll(tags);
                }
                for (HtmlTagModel tag : (List<HtmlTagModel>) list) {
                    if (tag != null && !TextCheckUtils.isEmpty(tag.getTag())) {
                        articleContent = articleContent.replace(tag.getTag(),
                                HtmlTemplate.getHtml(activity, tag, false));
                    }
                }
            }
            // The body, with its image markup, fills the content placeholder last; an empty body
            // leaves it blank.
            result = filledHtml.replace(HtmlTemplate.contentPlaceholder, TextUtils.isEmpty(articleContent) ? "" : articleContent);
        }
        template.value = result;
        template.key = !templateFile.fullPath.startsWith("file://") ? "file://" + templateFile.fullPath : templateFile.fullPath;
        return template;
    }

    /**
     * contentLoader is null until onContentLoaded runs; hasContentData checks it and its value.
     */
    private NewsContent getContentData() {
        return contentLoader.get();
    }

    /**
     * Needs contentInfo, the detail record and the body. It copies the record's share URL, and the
     * body's title and images, into the sub-info that matches the content kind. EC content matches
     * no branch and gets only the share URL.
     */
    private void syncContentTitle() {
        if (!hasContentInfo() || !hasDetailData() || !hasContentData()) {
            return;
        }
        ContentBase contentBase = getDetailData();
        contentInfo.setShareUrl(contentBase.getShareUrl());
        if (contentInfo.isArticle()) {
            NewsInfo info = contentInfo.getArticleInfo();
            info.setTitle(getContentData().getTitle());
            info.setImages(getContentData().getImageList());
        } else if (contentInfo.isBreaking()) {
            NewsArticle article = contentInfo.getBreakingInfo();
            article.setTitle(getContentData().getTitle());
            article.setImages(getContentData().getImageList());
        } else if (contentInfo.isTheme()) {
            BoardFeature feature = contentInfo.getThemeInfo();
            feature.setTitle(getContentData().getTitle());
            feature.setImages(getContentData().getImageList());
        } else if (contentInfo.isSurvey()) {
            BoardArticle article = contentInfo.getSurveyInfo();
            article.setTitle(getContentData().getTitle());
            article.setImages(getContentData().getImageList());
        }
    }

    /**
     * The guide needs onPage to have set relatedLoaded, and a record that is related
     * (getIsRelatedTwitter), not followed (0) and not yet guided. refreshMedia and onPage both
     * call this, so it fires after whichever of them runs last.
     */
    private void showFollowAnim() {
        if (!hasDetailData() || headerView == null) {
            return;
        }

        if (relatedLoaded) {
            ContentBase contentBase = mediaLoader.get();
            boolean show = contentBase != null && contentBase.getIsRelatedTwitter()
                    && contentBase.getIsMediaFollowed() == 0
                    && !MediaFollowManager.hasShownContentFollowGuidance();
            if (show) {
                headerView.showGuide(followAnimLayout);
            }
        }
    }

    private boolean hasContentInfo() {
        return contentInfo != null;
    }

    boolean hasDetailData() {
        return mediaLoader != null && mediaLoader.get() != null;
    }

    private boolean hasContentData() {
        return contentLoader != null && contentLoader.get() != null;
    }

    private ContentBase getDetailData() {
        return mediaLoader.get();
    }

    /**
     * With detail data, the view mirrors the record's liked flag. Without it, the view's current
     * state is flipped. LikeCallback toggles the record before calling this, so with data loaded
     * the view follows the record.
     */
    protected void refreshLikeState() {
        if (expandView.getLikeView() == null) return;
        LikeView likeView = expandView.getLikeView();
        boolean isLike = !likeView.isLike;
        if (hasDetailData()) {
            likeView.setIsLike(mediaLoader.get().getIsLiked());
        } else {
            likeView.setIsLike(isLike);
        }
    }

    protected void resetLikeView() {
        if (expandView.getLikeView() != null) {
            expandView.getLikeView().hideLoading();
        }
    }

    @Override
    public void onSurveyLoaded(ValueSource<ContentBase> mediaSource) {
        super.onSurveyLoaded(mediaSource);

        // Stores the detail record source read by hasDetailData, refreshMedia and LikeCallback,
        // then binds it.
        mediaLoader = (mediaSource);
        refreshMedia();
    }

    @Override
    public void onResourceClick(LinkParser linkParser) {
        if (listener != null) {
            listener.onLoadFinished();
        }

        NewsContent contentDetailInfo = getContentData();
        ContentExtras reportParams = contentInfo.generateReportParams(contentSource);

        // Opens the gallery on the body's image list at the tapped image's order number, with
        // report parameters built from contentInfo.
        NewsNavigator.getInstance().openGallery(
                getActivity(), contentDetailInfo.getImageList(), linkParser.orderNo,
                reportParams);
    }

    @Override
    public void onSource() {
        if (!hasContentData()) return;

        // originalUrl stays null when the body is not MediaContent, and the web view is still
        // opened with it.
        String originalUrl = null;
        NewsContent setDetailInfo = getContentData();
        if (setDetailInfo instanceof MediaContent) {
            MediaContent breakingNewsDetail = (MediaContent) setDetailInfo;
            originalUrl = breakingNewsDetail.getSourceUrl();
        }

        NewsNavigator.getInstance().openWebView(getActivity(), originalUrl);

        ContentExtras data = contentInfo.generateReportParams(contentSource);
        if (data == null) return;

        // Logs the click with the report topic id and label; nothing is logged when the report
        // parameters are null.
        ArrayMap<String, Object> dataArray = new ArrayMap<>();
        dataArray.put("contentId", data.topicId);
        dataArray.put("contentType", data.label);
        AnalyticsManager.getInstance().logEvent("viewOriginalButtonClick", dataArray, false);
    }

    @Override
    public void onPage() {
        // Every page report loads images for the current scroll position; everything after the
        // guard runs once.
        loadWebImages();

        if (relatedLoaded) {
            return;
        }

        relatedLoaded = true;
        if (!relatedLoaded || !hasContentInfo()) {
            return;
        }

        if (getActivity() != null && !headerAdded) {
            headerAdded = true;

            // step1: 计算中间空白区域的高度
            int headerHeight = headerView.getHeight();
            // Height left below the page. For example, a 1920 px scroll view, a 1200 px web view
            // and a 300 px header give 420 px; a page taller than the screen gives a negative
            // value.
            int availableHeight = scrollView.getHeight() - webView.getHeight() - headerHeight;

            // step2: 显示措施视图
            expandView.showWithHeight(availableHeight);
            // Appended after the web view, so the expand view appears below the article.
            contentLayout.addView(expandView, new ViewGroup.LayoutParams(-1, -2));
        }

        if (getActivity() != null) {
            // Like clicks are reported to LikeCallback, which updates the record and the like
            // view.
            new DetailActionBinder(getActivity())
                    .bindLike(expandView.getLikeView(), contentInfo, contentSource, new LikeCallback(this));
        }

        // Related items are shown only for text articles and EC content (see
        // isShowRelatedArticle).
        if (isShowRelatedArticle() && getActivity() != null) {
            // step1: 加载布局
            FragmentActivity context = getActivity();
            // A ViewStub can be inflated only once; the one-time guard at the top of onPage allows
            // this.
            ViewStub container = (ViewStub) expandView.findViewById(R.id.layout_content_more);
            container.setLayoutResource(R.layout.content_related_article_view);
            RecyclerView recyclerView = (RecyclerView) container.inflate();
            recyclerView.setNestedScrollingEnabled(false);
            // Kept GONE until RelatedListCallback or the scroll listener adds items.
            recyclerView.setVisibility(View.GONE);

            // step2: 初始化列表
            relatedAdapter = new ExposureAdapter(context);
            BaseItemFilter divider = new BaseItemFilter(context);
            divider.dividerDrawable = new ColorDrawable(SkinResources.SkinResourcesHolder.instance.getColor(R.color.common_divider));
            divider.dividerHeight = 0;
            divider.drawColorInLast = false;
            recyclerView.addItemDecoration(divider);
            ExposureAdapter adapter = relatedAdapter;
            // The adapter is bound to the RecyclerView only once: linear layout, load-more
            // disabled, and an ExposureTracker for exposure.
            if (adapter.recyclerView == null && recyclerView != null) {
                adapter.recyclerView = recyclerView;
                adapter.layoutManager = new LinearLayoutManager(adapter.context);
                adapter.recyclerView.setLayoutManager(adapter.layoutManager);
                adapter.recyclerView.setAdapter(adapter);
                adapter.setLoadMoreEnabled(false);
                adapter.exposureCallback = new ExposureTracker(adapter.context, null);
            }
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // The web view is passed only for layout parameters; with false, the header is not
            // attached to it.
            View header = inflater.inflate(R.layout.related_article_header_view, webView, false);
            TextView tvTitle = (TextView) header.findViewById(R.id.tv_title);
            // EC content switches the header title to the related-goods string.
            if (contentInfo != null && contentInfo.isEC()) {
                tvTitle.setText(getResources().getString(R.string.news_detail_related_goods_title));
            }

            relatedAdapter.addHeader(header);

            // step3: 添加埋点参数
            if (relatedAdapter.exposureCallback != null) {
                relatedAdapter.exposureCallback.fallbackSource = "contentDetail";
            }
            if (relatedAdapter.exposureCallback != null) {
                relatedAdapter.exposureCallback.groupTag = contentId;
            }
            relatedAdapter.onItemClickListener = new RelatedItemClickListener(this);

            // step4: 加载数据
            if (contentInfo != null) {
                // retry() starts the request; the result arrives in RelatedListCallback.
                new RelatedArticleLoader(new RelatedListCallback(this), contentInfo, "", this).retry();
            }
        }

        // Comments are set up only for content that is not web view, switch view type, survey,
        // theme or topic, and for that content the like view is hidden.
        if (contentInfo != null &&
                !contentInfo.isWebView() &&
                !contentInfo.isSwitchViewType() &&
                !contentInfo.isSurvey() &&
                !contentInfo.isTheme() &&
                !contentInfo.isTopic()) {
            expandView.getLikeView().setVisibility(View.GONE);
            commentListView = (CommentListView) expandView.findViewById(R.id.comment_list_view);
            commentListView.setWrapContentHeight(true);
            commentContainer = (FrameLayout) expandView.findViewById(R.id.ff_comment_container);
            commentLayout = (LinearLayout) expandView.findViewById(R.id.ll_comment);
            // Stays hidden until CommentLoadStateHandler shows the content or network-error state.
            commentLayout.setVisibility(View.GONE);

            commentListView.setReportParams(contentInfo.generateReportParams(contentId));
            commentListView.setContentInfo(contentInfo);
            commentListView.setOpenSource("detail");
            commentListView.setLifecycleProvider(this);
            commentListView.setCommentSource("commentList");
            commentListView.setOnCommentEventCallBack(new CommentEventListener(this));

            // The handler is attached to the comment container and given to the list. Retries go
            // through LoadStateRetryListener, and the empty view comes from
            // EmptyCommentViewFactory.
            BasePresenter loadStateHandler = new CommentLoadStateHandler(this, new LoadStateRetryListener(this), new EmptyCommentViewFactory(this));
            loadStateHandler.attachTo(commentContainer);
            commentListView.setLoadStateHandler(loadStateHandler);
            commentListView.initViews();
        }
        showFollowAnim();
    }

    /**
     * True for an article whose info type is "text", or for EC content; for example, an article of
     * any other type returns false.
     */
    private boolean isShowRelatedArticle() {
        boolean isText = false;
        boolean isEc = false;
        if (contentInfo != null && contentInfo.isArticle()) {
            NewsInfo newsInfo = contentInfo.getArticleInfo();
            if (newsInfo != null && TextCheckUtils.equalsNullSafe(newsInfo.getType(), "text")) {
                isText = true;
            }
        }

        if (contentInfo != null && contentInfo.isEC()) {

            isEc = true;
        }
        return isText || isEc;
    }

    @Override
    public void onSurvey() {
        // Opens the survey page only when the detail record is a SurveyContent.
        if (!hasDetailData()) return;
        ContentBase contentBase = getDetailData();
        if (contentBase instanceof SurveyContent) {
            SurveyContent surveyParams = (SurveyContent) contentBase;
            NewsNavigator.getInstance().openSurvey(getActivity(), surveyParams,
                    contentInfo.generateReportParams(contentSource));
        }
    }

    @Override
    public void onImageLoaded() {
        webLoaded = true;
    }

    @Override
    public void onUrl(String url) {
        NewsNavigator.getInstance().openWebView(getActivity(), url);

        // Opens the URL, then logs "urlClick" with the report topic id and label.
        ContentExtras data = contentInfo.generateReportParams(contentSource);
        ArrayMap<String, Object> dataArray = new ArrayMap<>();
        dataArray.put("contentId", data.topicId);
        dataArray.put("contentType", data.label);
        AnalyticsManager.getInstance().logEvent("urlClick", dataArray, false);
    }

    @Override
    public void onVideo(String videoId, String imageUrl) {
        // Proceeds only when ClickGuard.isFastClick() returns true, the same gate used for follow
        // and related-item clicks.
        if (!ClickGuard.isFastClick()) {
            return;
        }
        NewsNavigator.getInstance().openVideoPlayer(getActivity(), videoId, imageUrl);
    }

    @Override
    public void onLoadResult(boolean isSuccess) {
        // The flag is set first so that onDestroy skips its "cancel" report; each call here
        // reports again.
        isReportPending = true;
        reportStayTime(isSuccess ? "success" : "fail");
    }

    @Override
    public void onExtra(Object event) {
        if (event instanceof MediaFollowEvent) {
            MediaFollowEvent followEvent = (MediaFollowEvent) event;
            MediaInfo mediaUpdated = followEvent.media;
            // Events for another media id, or with no media, are ignored.
            if (mediaInfo == null || mediaUpdated == null
                    || mediaInfo.getMediaId() != mediaUpdated.getMediaId()) {
                return;
            }

            // follow on other pages
            if (hasDetailData()) {
                // Both the record's int flag (1 or 0) and mediaInfo are updated, so a later
                // refreshMedia shows the same follow state.
                mediaLoader.get().setIsMediaFollowed(mediaUpdated.isFollowed() ? 1 : 0);
            }

            if (mediaInfo != null) {
                mediaInfo.setFollowed(mediaUpdated.isFollowed());
            }

            boolean followed = false;
            if (mediaInfo != null && mediaInfo.getIsFollowed() != -1) {
                followed = mediaInfo.getIsFollowed() == 1;
                headerView.updateFollowState(followed, true);
            }
            // A follow action marks the content follow guide as shown and hides it.
            if (followEvent.following) {
                MediaFollowManager.setContentFollowGuidanceShown();
                headerView.hideGuide();
            }
        }
    }

    // handle full screen

    @Override
    public void onFullScreenEnter(View view, WebChromeClient.CustomViewCallback callback) {
        // Saved so onFullScreenExit can return the page to the same offset.
        savedScrollY = scrollView.getScrollY();
        if (listener != null) {
            listener.onCustomViewShown(view, callback);
        }
    }

    @Override
    public void onFullScreenExit(View view) {
        if (listener != null) {
            listener.onCustomViewHidden(view);
        }
        // The restore runs 200 ms later on the fragment's handler. onDestroy calls this method and
        // then removes all pending callbacks, so no restore runs after destroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, savedScrollY);
            }
        }, 200L);
    }

    @Override
    public void handleBack() {
        if (listener != null) {
            listener.onFullScreenExit();
        }
    }
    // load images

    /**
     * 滚动检测监听器
     */
    private NestedContentScrollView.OnScrollChangedListener scrollListener = new NestedContentScrollView.OnScrollChangedListener() {
        @Override
        public void onScrolled(View view, int scrollY, int oldScrollY) {
            // check web loaded
            if (!webLoaded) {
                // Until onImageLoaded fires, every scroll asks the page to load images up to the
                // new bottom.
                loadWebImages();
            }

            if (!webBottomReached) {
                webBottomReached = isWebBottomReached();
            }

            if (commentListView != null) {
                // Nested scrolling of the comment list is on only when the outer view is at its
                // bottom and the list is at least one screen tall. For example, a 2400 px list on
                // a 1920 px screen at the bottom gets it; otherwise the outer view keeps
                // scrolling.
                boolean scrollBottom = scrollView.getScrollBottom() >= scrollView.getChildAt(0).getHeight();
                if (scrollBottom && commentListView.getHeight() >= getResources().getDisplayMetrics().heightPixels) {
                    commentListView.setNestedScrollEnable(true);
                } else {
                    commentListView.setNestedScrollEnable(false);
                }
            }

            if (relatedAdapter != null) {
                // 相关推荐，初始化数据
                if (relatedAdapter.items.size() == 0) {
                    // Items still held are shown once the scroll bottom reaches half the web view
                    // height; for example, a 3000 px web view needs a bottom of 1500 px or more.
                    if (relatedList != null && scrollView.getScrollBottom() >= webView.getHeight() / 2) {
                        if (relatedList != null) {

                            if (relatedAdapter.recyclerView != null) {
                                relatedAdapter.recyclerView.setVisibility(View.VISIBLE);
                            }
                            relatedAdapter.itemCount = relatedList.size();
                            relatedAdapter.addItems(relatedList);
                            relatedList = null;
                            scrollView.smoothScrollBy(0, 0);
                        }
                    }
                }

                // exposure check of the related list, delayed while scrolling
                ExposureAdapter adapter = relatedAdapter;
                // Exposure checks need items and a bound RecyclerView.
                if (adapter.items.size() == 0 || adapter.recyclerView == null) {
                    return;
                }
                // On the first check, the adapter records the scroll view and creates a
                // ScrollChecker seeded with the current offset.
                if (adapter.scrollView == null) {
                    adapter.scrollView = (NestedContentScrollView) view;
                    if (adapter.scrollChecker == null) {
                        adapter.scrollChecker = adapter.new ScrollChecker(scrollY);
                    }
                }
                // Past the exposure line, a move of 2 px or more away from the top and the bottom
                // is skipped. For example, 500 to 540 with a 2000 px range is skipped. Small
                // moves, or moves at either end, cancel any pending check and post a new one 6 ms
                // later. Before the line, exposure is reset.
                if (adapter.isPastExposureLine()) {
                    if (Math.abs(scrollY - oldScrollY) >= 2) {
                        NestedContentScrollView target = adapter.scrollView;
                        if (scrollY < target.getChildAt(0).getMeasuredHeight() - target.getMeasuredHeight() && scrollY != 0) {
                            return;
                        }
                    }
                    if (adapter.scrollChecker.isPending()) {
                        adapter.scrollView.removeCallbacks(adapter.scrollChecker);
                    }
                    adapter.scrollChecker.lastScrollY = scrollY;
                    adapter.scrollChecker.markPending();
                    adapter.scrollView.postDelayed(adapter.scrollChecker, 6L);
                    return;
                }
                adapter.resetExposure();
            }
        }
    };

    /**
     * Calls the page's loadImages with the scroll bottom; for example, a bottom of 2350 gives
     * "javascript:loadImages(2350);". String arguments would be quoted and nulls skipped.
     */
    private void loadWebImages() {
        if (webPresenter != null) {
            WebViewHolder presenter = webPresenter;
            int scrollBottom = scrollView.getScrollBottom();
            if (presenter.webView != null) {
                ProgressWebView targetView = presenter.webView;
                Object[] args = {scrollBottom};
                StringBuilder builder = new StringBuilder("javascript:");
                builder.append("loadImages");
                builder.append("(");
                for (Object arg : args) {
                    if (arg != null) {
                        if (arg instanceof String) {
                            arg = "'" + arg + "'";
                        }
                        builder.append(arg);
                    }
                }
                targetView.loadUrl(builder.append(");").toString());
            }
        }
    }

    // state actions

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends full-screen mode so the host hides any custom view; the delayed restore this posts
        // is cleared below.
        onFullScreenExit(webView);

        if (webPresenter != null) {
            WebViewHolder presenter = webPresenter;
            if (presenter.webView != null) {
                presenter.webView = null;
            }
            webPresenter = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // The "cancel" status is reported only when onLoadResult never reported a result.
        if (!isReportPending) {
            reportStayTime("cancel");
        }
    }

    protected boolean isWebBottomReached() {
        if (webView == null || scrollView == null || getActivity() == null) {
            return false;
        }

        return scrollView.getScrollBottom() >= webView.getHeight();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // WebView.pauseTimers pauses timers for every WebView in the process, and onResume
            // resumes them.
            webView.onPause();
            webView.pauseTimers();
        }

        // Exposure is reset on pause and checked again on resume without forcing.
        if (relatedAdapter != null && relatedAdapter.items.size() > 0) {
            relatedAdapter.resetExposure();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }

        if (relatedAdapter != null && relatedAdapter.items.size() > 0) {
            relatedAdapter.checkExposure(false);
        }
    }

    /**
     * Sends the topic id, label, source, status ("success", "fail" or "cancel") and the
     * milliseconds since creation; nothing is sent without report parameters.
     */
    private void reportStayTime(String status) {
        if (contentInfo != null) {
            ContentExtras data = contentInfo.generateReportParams(contentSource);
            if (data == null) {
                return;
            }
            EventReporter.reportContentLoadFinished(
                    String.valueOf(data.topicId),
                    data.label,
                    data.source, status,
                    System.currentTimeMillis() - startTime);
        }
    }

    public void scrollToComment() {
        if (commentLayout == null) {
            return;
        }
        if (scrollView == null) {
            return;
        }

        if (scrollView.getChildAt(0) == null) {
            return;
        }

        // If the comment layout is taller than the viewport, the view scrolls to its top. For
        // example, 5000 px of content with a 2500 px layout and a 1920 px viewport scrolls to
        // 2500. Otherwise it scrolls to the content height.
        if (commentLayout.getHeight() > scrollView.getHeight()) {
            scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight() - commentLayout.getHeight());
        } else {
            scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
        }
        // commentListView is set in the same onPage branch as commentLayout, so the null check
        // above covers it.
        commentListView.scrollToTop();

    }

    /**
     * Ends the follow / unfollow request: shows the error on failure and stops the header loading.
     */
    void onFollowFinished(boolean success, String code, String msg) {
        if (!success) {
            NewsUtils.showErrorToast(code, msg);
        }
        if (getActivity() == null || !getActivity().isFinishing()) {
            headerView.stopFollowLoading();
        }
    }

    /**
     * 内容详情相关回调
     */
    public interface DetailCallback {

        void onLoadFinished();

        void onCustomViewHidden(View view);

        void onCustomViewShown(View view, WebChromeClient.CustomViewCallback callback);

        void onFullScreenExit();

        /**
         * Called by loadArticleHtml when no HTML template can be built.
         */
        void onContentMissing();

        /**
         * Called by LoadStateRetryListener when a retry hits an empty comment list for non-EC
         * content.
         */
        void onCommentEmpty();
    }

    /**
     * Gives the expand view its share, content and activity data. Fields are read at call time, so
     * values copied later by syncContentTitle are seen.
     */
    private final class ExpandViewPresenter implements BaseContentExpandView.ExpandPresenter {
        private ExpandViewPresenter() {
        }

        @Override
        public boolean isShareAllowed() {
            // Sharing is allowed only once syncContentTitle has copied a non-empty share URL from
            // the detail record.
            return hasContentInfo() && !TextCheckUtils.isEmpty(contentInfo.getShareUrl());
        }

        @Override
        public ShareContent getShareConfig() {
            return contentInfo.generateShareInfo();
        }

        @Override
        public ShareReportParams createShareData(String channel) {
            ShareReportParams data = new ShareReportParams();
            data.contentReportParams = contentInfo.generateReportParams(contentSource);
            data.source = channel;
            return data;
        }

        @Override
        public ContentInfo getContentInfo() {
            return contentInfo;
        }

        @Override
        public String getContentUrl() {
            return contentSource;
        }

        @Override
        public String getContentId() {
            return contentId;
        }

        @Override
        public Activity showInviteSuccess() {
            return getActivity();
        }
    }
}
