/*
 * A feed card that renders one post: its text with a fold/unfold toggle, an author or media
 * header, like and share counts, and its images. The images appear as one scaled picture, as a GIF
 * that plays when the list is idle, or as a three-column grid with a "more" cell. bindContent
 * fills everything and calls onContentBindBefore and onContentBindAfter for the counters. The list
 * drives GIF playback through setCurrent and setPlaying, which mark the drawee's tag with byte 1
 * or 0 and start or stop its Animatable. refresh re-applies the like icon and text colour after a
 * skin change, and EllipsizeChecker runs after layout to decide whether the toggle is needed.
 */
package com.ixriza.news.news.board.itemview.card.post;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixriza.app.framework.component.view.BoomLikeView;
import com.ixriza.app.framework.imageloder.fresco.ProgressDrawable;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.skin.SkinLayoutFactory;
import com.ixriza.business.framework.skin.SkinLifecycleCallbacks;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.business.framework.skin.SkinRefreshable;
import com.ixriza.business.framework.skin.SkinResources;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.NewsApplication;
import com.ixriza.news.R;
import com.ixriza.news.base.component.toast.ToastHelper;
import com.ixriza.news.base.component.uimode.RatioMeasurer;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.base.image.FrescoImageLoader;
import com.ixriza.news.base.image.ImageLoader;
import com.ixriza.news.base.ui.widget.misc.CircularAvatarView;
import com.ixriza.news.base.ui.widget.recyclerview.ScrollAwareChild;
import com.ixriza.news.base.ui.widget.recyclerview.ScrollHandlerRecyclerView;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.board.data.BoardPost;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.board.itemview.BoardContentItemView;
import com.ixriza.news.news.board.itemview.CoverView;
import com.ixriza.news.news.board.itemview.MediaIconView;
import com.ixriza.news.news.content.detail.helper.LikeHelper;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class PostView extends BoardContentItemView implements SkinRefreshable, ScrollAwareChild {

    @BindView(R.id.tv_username)
    TextView mTvUserName;
    @BindView(R.id.tv_share)
    TextView mShareTv;
    @BindView(R.id.iv_like)
    BoomLikeView mLikeIv;
    @BindView(R.id.avatar_view)
    CircularAvatarView mAvatarView;
    @BindView(R.id.iv_media)
    MediaIconView mIvMedia;
    @BindView(R.id.tv_media)
    TextView mTvMedia;
    @BindView(R.id.tv_show_all)
    TextView mTvShowAll;
    @BindView(R.id.cover_view)
    CoverView mDraweeImageView;
    @BindView(R.id.grid_layout)
    GridLayout mImageLayouts;

    /**
     * Post model of the current binding; setCurrent, setPlaying and the image click handler read
     * it, so they assume bindContent has already run.
     */
    private BoardPost postInfo;

    /**
     * When true, text is never truncated and the grid shows every image with no "more" cell.
     */
    private boolean showInDetail;

    /**
     * Cached ninth-cell overlay (image, dimming layer, count label), built once and reused on
     * later binds.
     */
    private View moreImageView;

    /**
     * Tag value that the click handler uses to recognise the "more" cell.
     */
    private static String morePictureTag = "more_picture";

    /**
     * Pool of grid image views indexed by cell position, grown on demand so rebinding reuses them.
     */
    private List<MeasureDraweeView> imageViews;

    private OnImageClickListener imageClickListener;

    /**
     * When false, a bound GIF is loaded without scheduling autoplay.
     */
    public boolean autoPlayEnabled = true;

    /**
     * "GIF" badge drawn over a stopped GIF, created lazily and reused.
     */
    private ProgressDrawable gifOverlay;

    /**
     * Loader that binds the first-frame and full URLs of a GIF to the cover view and loads it.
     */
    private ImageLoader autoPlayer;

    public PostView(Context context) {
        this(context, null);
    }

    /**
     * mTvShowAll is used below, so view binding must be complete by the time the superclass
     * constructor returns.
     */
    public PostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoPlayer = new FrescoImageLoader(getContext());
        SkinManager skinManager = SkinManager.SkinManagerHolder.instance;
        SkinLayoutFactory factory = SkinLifecycleCallbacks.findFactory(getContext());
        // Registering with the skin factory lets refresh() be called on skin changes; without a
        // factory the card keeps its initial skin.
        if (factory != null) {
            factory.refreshables.add(this);
        }

        mTvShowAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the expanded flag stored on the ContentInfo, so the state survives
                // rebinding.
                if (contentInfo != null && !contentInfo.isTitleExpanded()) {
                    contentInfo.setTitleExpanded(true);
                    titleView.setEllipsize(null);
                    titleView.setMaxLines(Integer.MAX_VALUE);
                    mTvShowAll.setText(mTvShowAll.getContext().getResources().getText(R.string.news_home_card_fold));
                    Drawable topDrawable = v.getContext().getResources().getDrawable(R.drawable.unexpand_title_icon);
                    mTvShowAll.setCompoundDrawablesWithIntrinsicBounds(topDrawable, null, null, null);
                } else if (contentInfo != null) {
                    contentInfo.setTitleExpanded(false);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                    titleView.setMaxLines(3);
                    mTvShowAll.setText(mTvShowAll.getContext().getResources().getText(R.string.news_home_card_unfold));
                    Drawable topDrawable = v.getContext().getResources().getDrawable(R.drawable.show_all_title_icon);
                    mTvShowAll.setCompoundDrawablesWithIntrinsicBounds(topDrawable, null, null, null);
                    // Posted so it runs after the shortened text is laid out; scrolling by this
                    // card's top moves the card's top edge to the top of the list, e.g. a top of
                    // 420 px scrolls the list up by 420 px.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.scrollBy(0, PostView.this.getTop());
                        }
                    });
                }
            }
        });
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.board_content_post;
    }

    @Override
    protected final void bindViews() {
        // The like icon depends on the current skin and is set once the views are bound.
        ButterKnife.bind(this);

        applyLikeIcon();
    }

    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * Shows the like state and count; the count text is coloured only when it is shown.
     */
    @Override
    public final void onContentBindBefore(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return;
        }
        BoardPost postInfo = contentInfo.getPostInfo();
        if (postInfo == null) {
            return;
        }
        boolean isLiked = postInfo.getIsLiked();
        mLikeIv.setLiked(isLiked);
        int likeCount = postInfo.getLikeCount();
        // A zero or negative count clears the text, so no "0" is displayed.
        if (likeCount <= 0) {
            mLikeIv.setText(null);
        } else {
            mLikeIv.setText(String.valueOf(likeCount));
            int colorRes = isLiked ? R.color.post_liked : R.color.color_3;
            mLikeIv.setTextColor(SkinResources.SkinResourcesHolder.instance.getColor(colorRes));
        }
    }

    /**
     * Shows the share count, or hides the label when the count is zero or less.
     */
    @Override
    public final void onContentBindAfter(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return;
        }
        BoardPost postInfo = contentInfo.getPostInfo();
        if (postInfo == null) {
            return;
        }
        int shareCount = postInfo.getShareCount();
        if (shareCount <= 0) {
            // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
            // between posts.
            mShareTv.setVisibility(INVISIBLE);
        } else {
            mShareTv.setVisibility(VISIBLE);
            mShareTv.setText(String.valueOf(shareCount));
        }
    }

    /**
     * Entry point for each (re)binding: text and fold state, counters, header, then images; a null
     * ContentInfo leaves the previous content in place.
     */
    @Override
    public final void bindContent(ContentInfo contentInfo) {
        if (contentInfo == null) {
            return;
        }

        this.contentInfo = contentInfo;
        this.postInfo = contentInfo.getPostInfo();

        setTitle(false, postInfo.getContent());

        // Resets the retry budget and cancels any pending check from an earlier binding, so a
        // stale checker cannot show the toggle for different text.
        ellipsizeRetries = 0;
        titleView.removeCallbacks(ellipsizeChecker);
        mTvShowAll.setVisibility(View.GONE);

        // Detail mode shows the full text with no toggle; empty text needs no toggle either.
        if (showInDetail) {
            titleView.setEllipsize(null);
            titleView.setMaxLines(Integer.MAX_VALUE);
        } else if (TextUtils.isEmpty(postInfo.getContent())) {
            mTvShowAll.setVisibility(View.GONE);
        } else if (this.contentInfo.isTitleExpanded()) {
            mTvShowAll.setVisibility(View.VISIBLE);
            titleView.setEllipsize(null);
            titleView.setMaxLines(Integer.MAX_VALUE);
            mTvShowAll.setText(mTvShowAll.getContext().getResources().getText(R.string.news_home_card_fold));
            Drawable topDrawable = mTvShowAll.getContext().getResources().getDrawable(R.drawable.unexpand_title_icon);
            mTvShowAll.setCompoundDrawablesWithIntrinsicBounds(topDrawable, null, null, null);
        } else {
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setMaxLines(3);
            titleView.post(ellipsizeChecker);
        }
        // The counters are refreshed through the same methods used for partial updates.
        setCommentCount(postInfo.getCommentCount());
        onContentBindBefore(contentInfo);
        onContentBindAfter(contentInfo);
        MediaInfo mediaInfo = contentInfo.getMediaInfo();
        // A media header needs both an icon and a name; otherwise the author's avatar and user
        // name are shown instead.
        if (mediaInfo != null
                && !TextUtils.isEmpty(mediaInfo.getIcon())
                && !TextUtils.isEmpty(mediaInfo.getName())) {
            mediaLayout.setVisibility(View.VISIBLE);
            mTvUserName.setVisibility(View.GONE);
            mAvatarView.setVisibility(View.GONE);
            mTvMedia.setText(mediaInfo.getName());
            mIvMedia.setImageUrl(mediaInfo.getIcon());
        } else {
            mediaLayout.setVisibility(View.GONE);
            mTvUserName.setVisibility(View.VISIBLE);
            mAvatarView.setVisibility(View.VISIBLE);
            BoardPost postInfo = contentInfo.getPostInfo();
            List<ImageHtmlTag> avatar = postInfo.getAvatar();
            // Only the first avatar entry is used; without one the default avatar is loaded.
            if (avatar != null && !avatar.isEmpty()) {
                ImageHtmlTag imageHtmlTag = avatar.get(0);
                mAvatarView.loadAvatar(imageHtmlTag.getRightUrl(), R.drawable.default_avatar);
            } else {
                mAvatarView.loadAvatar(null, R.drawable.default_avatar);
            }
            mTvUserName.setText(postInfo.getUserName());
        }

        // 图片内容
        BoardPost contentInfo1 = this.postInfo;
        List<ImageHtmlTag> images = contentInfo1.getImages();
        // The first image decides whether any image area is shown; if it is null, both the cover
        // and the grid are hidden.
        if (images != null && !images.isEmpty()) {
            ImageHtmlTag imageHtmlTag = images.get(0);
            if (imageHtmlTag != null) {
                mDraweeImageView.setVisibility(View.VISIBLE);
                mImageLayouts.setVisibility(View.GONE);
                // The cover keeps a fixed width and takes its height from the image's width/height
                // ratio.
                mDraweeImageView.setRatio(imageHtmlTag.getWidth(), imageHtmlTag.getHeight(), RatioMeasurer.AspectMode.FIXED_WIDTH, true);
                // A GIF is always shown in the single cover view, whatever the number of images.
                if (contentInfo1.isGif()) {
                    autoPlayer.bind(mDraweeImageView, imageHtmlTag.getFirstFrameUrl(), imageHtmlTag.getRightUrl());
                    autoPlayer.showPlaceholder();
                    mDraweeImageView.setOnClickListener(imageClickHandler);
                    // Autoplay is only scheduled here; the list decides later whether this card
                    // should play.
                    if (autoPlayEnabled) {
                        scheduleGifAutoPlay();
                    } else {
                        // With autoplay off, the tag is set to byte 1 and the image is loaded with
                        // loadImage(false).
                        markGifPaused();
                        autoPlayer.loadImage(false);
                    }
                } else {
                    // Two or more non-GIF images use the grid; exactly one uses the cover view.
                    if (images.size() != 1) {
                        mDraweeImageView.setVisibility(View.GONE);
                        mImageLayouts.setVisibility(View.VISIBLE);
                        // Clearing the grid also detaches pooled and cached views, so adding them
                        // again does not fail because they already have a parent.
                        mImageLayouts.removeAllViews();
                        List<ImageHtmlTag> imageItems = contentInfo1.getImages();
                        if (imageItems != null && !imageItems.isEmpty()) {
                            // Cell size comes from the screen width minus the grid's horizontal
                            // margins: a 1080 px screen with 30 px margins on each side gives 1020
                            // / 3 = 340 px square cells.
                            int screenWidth = getResources().getDisplayMetrics().widthPixels;
                            int sumMargin = ((FrameLayout.LayoutParams) mImageLayouts.getLayoutParams()).leftMargin
                                    + ((FrameLayout.LayoutParams) mImageLayouts.getLayoutParams()).rightMargin;
                            int validContentWidth = screenWidth - sumMargin;
                            for (int i = 0; i < imageItems.size(); i++) {
                                // Images fill rows left to right, three per row: index 4 goes to
                                // row 1, column 1.
                                GridLayout.Spec rowSpec = GridLayout.spec(i / 3);
                                GridLayout.Spec columnSpec = GridLayout.spec(i % 3);
                                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
                                int width = (validContentWidth) / 3;
                                layoutParams.height = width;
                                layoutParams.width = width;
                                // Cell margins are raw pixels, not density-scaled.
                                layoutParams.setMargins(5, 5, 5, 5);
                                layoutParams.setGravity(Gravity.LEFT);
                                // With more than nine images outside detail mode, the ninth cell
                                // becomes a "more" cell showing the total count, and the loop
                                // stops there. With 12 images, cells 0 to 7 are normal and cell 8
                                // shows image 8 with "12+".
                                if(i == 8 && imageItems.size()>9&&!showInDetail){
                                    View view = null;
                                    int sum = imageItems.size();
                                    String url = imageItems.get(i).getRightUrl();
                                    // The cached cell's child 0 is the image and child 2 is the
                                    // count label; child 1 is the dimming layer.
                                    if (moreImageView != null) {
                                        view = moreImageView;
                                        ((SimpleDraweeView) ((FrameLayout) view).getChildAt(0)).setImageURI(url);
                                        ((TextView) ((FrameLayout) view).getChildAt(2)).setText(sum + "+");
                                    } else {
                                        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
                                        final FrameLayout frameLayout = new FrameLayout(getContext());
                                        frameLayout.addView(imageView);
                                        View otherView = new View(getContext());
                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        otherView.setLayoutParams(params);
                                        otherView.setBackgroundColor(Color.parseColor("#80000000"));
                                        frameLayout.addView(otherView);
                                        TextView tvMoreSum = new TextView(getContext());
                                        // Converts 10 dp and 5 dp of padding to pixels: at density
                                        // 3 these are 30 px and 15 px.
                                        int leftPadding = (int) (10 * getContext().getResources().getDisplayMetrics().density);
                                        int rightPadding = (int) (10 * getContext().getResources().getDisplayMetrics().density);
                                        int topPadding = (int) (5 * getContext().getResources().getDisplayMetrics().density);
                                        int bottomPadding = (int) (5 * getContext().getResources().getDisplayMetrics().density);
                                        tvMoreSum.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                                        tvMoreSum.setBackgroundResource(R.drawable.post_picture_more_indicator_bg);
                                        tvMoreSum.setText(sum + "+");
                                        tvMoreSum.setTextSize(24);
                                        tvMoreSum.setTextColor(0xFFFFFFFF);
                                        FrameLayout.LayoutParams textParamas = new FrameLayout.LayoutParams(-2, -2);
                                        textParamas.gravity = Gravity.CENTER;
                                        tvMoreSum.setLayoutParams(textParamas);
                                        frameLayout.addView(tvMoreSum);
                                        // The integer tag set here is replaced by morePictureTag
                                        // below, so a click on this cell opens the content rather
                                        // than the gallery.
                                        frameLayout.setTag(i);
                                        frameLayout.setClickable(true);
                                        frameLayout.setOnClickListener(imageClickHandler);
                                        imageView.setImageURI(url);
                                        moreImageView = frameLayout;
                                        moreImageView.setTag(morePictureTag);
                                        view = frameLayout;
                                    }
                                    mImageLayouts.addView(view, layoutParams);
                                    break;
                                }else{
                                    MeasureDraweeView cardContentImageView;
                                    if (imageViews == null) {
                                        imageViews = new ArrayList<>();
                                    }
                                    // A view is inflated only when the pool has no entry at index
                                    // i: with a pool of 4 entries, i = 4 inflates and appends one.
                                    if ((imageViews.size() - 1) < i) {
                                        cardContentImageView = (MeasureDraweeView) LayoutInflater.from(getContext()).inflate(R.layout.drawee_view, null);
                                        imageViews.add(cardContentImageView);
                                    } else {
                                        cardContentImageView = imageViews.get(i);
                                    }
                                    // Placeholder, tag and listener are reset on every bind
                                    // because pooled views keep state from earlier posts; the
                                    // Integer tag gives the gallery its start index.
                                    cardContentImageView.getHierarchy().setPlaceholderImage(R.drawable.board_content_item_image_bg);
                                    cardContentImageView.setTag(i);
                                    cardContentImageView.setOnClickListener(imageClickHandler);

                                    mImageLayouts.addView(cardContentImageView, layoutParams);
                                    String rightUrl = imageItems.get(i).getRightUrl();
                                    cardContentImageView.setImageURIMeasure(rightUrl);
                                }
                            }
                        } else {
                            mImageLayouts.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty URL leaves the cover's previous image and listener untouched.
                        String rightUrl = imageHtmlTag.getRightUrl();
                        if (!TextUtils.isEmpty(rightUrl)) {
                            Uri uri = Uri.parse(rightUrl);
                            GenericDraweeHierarchy hierarchy = mDraweeImageView.getHierarchy();
                            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                            hierarchy.setProgressBarImage(null);
                            mDraweeImageView.setImageURIMeasure(uri);
                            mDraweeImageView.setOnClickListener(imageClickHandler);
                            // Removes any GIF badge left on the cover by an earlier GIF binding.
                            mDraweeImageView.setOverlayDrawable(null);
                        }
                    }
                }
            } else {
                // Both image areas are hidden when the first image is null or the post has no
                // images.
                mDraweeImageView.setVisibility(View.GONE);
                mImageLayouts.setVisibility(View.GONE);
            }
        } else {
            mDraweeImageView.setVisibility(View.GONE);
            mImageLayouts.setVisibility(View.GONE);
        }
    }

    // 尝试播放合适的GIF
    private void scheduleGifAutoPlay() {
        // Deferred to idle time, and only for a ScrollHandlerRecyclerView that is not scrolling;
        // the list then re-checks its children's visibility instead of this card starting playback
        // directly.
        ThreadPools.runWhenIdle(new Runnable() {
            @Override
            public void run() {
                BaseRecyclerView recyclerView = getAttachedRecyclerView();
                if (recyclerView != null && recyclerView instanceof ScrollHandlerRecyclerView) {
                    ScrollHandlerRecyclerView handlerView = (ScrollHandlerRecyclerView) recyclerView;
                    boolean idle = handlerView.scrollState == RecyclerView.SCROLL_STATE_IDLE;
                    if (idle) {
                        handlerView.updateChildVisibility();
                    }
                }
            }
        });
    }

    /**
     * Shows the GIF badge, drops the progress bar, sets the tag to byte 0 and stops the animation
     * if it is running; it does nothing until the cover has a controller.
     */
    private void stopGifAnimation() {
        if (mDraweeImageView != null && mDraweeImageView.getController() != null) {
            // The badge is created once and reused on later stops.
            if (gifOverlay == null) {
                gifOverlay = new ProgressDrawable(getContext());
                gifOverlay.updateTextSize();
                gifOverlay.text = "GIF";
                gifOverlay.resetRadius();
            }
            mDraweeImageView.setOverlayDrawable(gifOverlay);
            mDraweeImageView.getHierarchy().setProgressBarImage(null);
            mDraweeImageView.setTag((byte) 0);
            Animatable animatable = mDraweeImageView.getController().getAnimatable();
            if (animatable != null && animatable.isRunning()) {
                animatable.stop();
            }
        }
    }

    /**
     * Requires an Activity context, because LikeHelper and the navigator take an Activity.
     */
    @OnClick(R.id.iv_like)
    public void like() {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        BoardPost postInfo = contentInfo.getPostInfo();
        boolean isLiked = postInfo.getIsLiked();
        int likeCount = postInfo.getLikeCount();

        // The new state is the opposite of the stored one; counts and models change only if the
        // view accepts the change.
        boolean userAction = !isLiked;
        // Example: 5 likes, not liked, becomes liked with 6. Liked with 1 like becomes unliked
        // with 0, and the text is cleared.
        if (mLikeIv.changeLiked(userAction)) {
            if (userAction) {
                likeCount += 1;
            } else {
                likeCount -= 1;
            }
            if (likeCount <= 0) {
                mLikeIv.setText(null);
                mLikeIv.setTextBold(false);
            } else {
                // The colour is read from mLikeIv.liked, which changeLiked has just updated.
                applyLikeTextColor();
                mLikeIv.setText(String.valueOf(likeCount));
            }
            // The post and content models are both updated, so a later rebind shows the new state
            // before the server answers.
            postInfo.setIsLiked(userAction);
            postInfo.setLikeCount(likeCount);
            contentInfo.updateLikeCount(likeCount);
            contentInfo.setIsLiked(userAction);
            // The previous state isLiked is passed, not the new one.
            LikeHelper.toggleLike((Activity) getContext(), contentInfo, getReportParams(), isLiked,
                    "feed", null, false);
        }
    }

    /**
     * The default skin uses the normal icons; any other skin uses the night set.
     */
    private void applyLikeIcon() {
        boolean isDefaultSkin = SkinManager.SkinManagerHolder.instance.defaultSkin;
        if (isDefaultSkin) {
            mLikeIv.setSrc(R.drawable.board_content_item_unlike);
            mLikeIv.setLikedImageResource(R.drawable.board_content_item_like);
        } else {
            mLikeIv.setSrc(R.drawable.zznight_board_content_item_unlike);
            mLikeIv.setLikedImageResource(R.drawable.zznight_board_content_item_like);
        }
    }

    /**
     * Liked counts are bold in the liked colour; otherwise they use the regular colour and weight.
     */
    private void applyLikeTextColor() {
        if (mLikeIv.liked) {
            mLikeIv.setTextColor(SkinResources.SkinResourcesHolder.instance.getColor(R.color.post_liked));
            mLikeIv.setTextBold(true);
        } else {
            mLikeIv.setTextColor(SkinResources.SkinResourcesHolder.instance.getColor(R.color.color_3));
            mLikeIv.setTextBold(false);
        }
    }

    /**
     * Called through the skin factory registration made in the constructor.
     */
    @Override
    public final void refresh() {
        applyLikeIcon();
        applyLikeTextColor();
    }

    /**
     * Number of re-posts EllipsizeChecker has made while waiting for a layout; reset on each bind.
     */
    private int ellipsizeRetries;

    private EllipsizeChecker ellipsizeChecker = new EllipsizeChecker();

    @Override
    public final void refreshTitleColor() {}

    /**
     * Called by the list to start or stop this card's GIF; non-GIF posts ignore it.
     */
    @Override
    public final void setCurrent(boolean current) {
        if (postInfo.isGif()) {
            if (current) {
                if (mDraweeImageView != null && mDraweeImageView.getController() != null) {
                    // Sets the tag to byte 1 before playback starts.
                    markGifPaused();
                    // Animatable
                    Animatable animatable = mDraweeImageView.getController().getAnimatable();
                    // If the animation is already decoded it starts at once and the badge is
                    // removed; otherwise the image is loaded with loadImage(false).
                    if (animatable != null) {
                        animatable.start();
                        // 隐藏GIF标记
                        mDraweeImageView.setOverlayDrawable(null);
                    } else {
                        autoPlayer.loadImage(false);
                    }
                }
            } else {
                stopGifAnimation();
            }
        }
    }

    /**
     * Playing only schedules the idle-time visibility check, while stopping takes effect at once.
     */
    @Override
    public final void setPlaying(boolean playing) {
        if (postInfo.isGif()) {
            if (playing) {
                scheduleGifAutoPlay();
            } else {
                stopGifAnimation();
            }
        }
    }

    /**
     * A detached card stops its GIF when the loader is in autoplay mode, so it is not left
     * animating off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoPlayer != null && autoPlayer.isAutoPlay()) {
            stopGifAnimation();
        }
    }

    /**
     * Sets the cover's tag to byte 1; stopGifAnimation sets it back to byte 0.
     */
    private void markGifPaused() {
        mDraweeImageView.setTag((byte) 1);
    }

    public interface OnImageClickListener {
        void onClick(SimpleDraweeView sharedElement);
    }

    /**
     * Must be set before bindContent for it to affect text truncation and the "more" cell.
     */
    public void setShowInDetail(boolean showInDetail) {
        this.showInDetail = showInDetail;
    }

    /**
     * Decides after layout whether the three-line text was truncated, and shows the "unfold"
     * toggle only in that case.
     */
    private final class EllipsizeChecker implements Runnable {
        @Override
        public void run() {
            mTvShowAll.setVisibility(View.GONE);
            Layout layout = titleView.getLayout();
            // Before the first layout there is no Layout; the check re-posts itself up to five
            // times for non-empty text and then gives up with the toggle hidden.
            if (layout == null) {
                if (ellipsizeRetries < 5 && !TextUtils.isEmpty(titleView.getText())) {
                    ellipsizeRetries++;
                    titleView.post(this);
                }
                return;
            }
            int lineCount = layout.getLineCount();
            if (lineCount >= 3) {
                int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                if (ellipsisCount > 0) {
                    mTvShowAll.setVisibility(View.VISIBLE);
                    mTvShowAll.setText(mTvShowAll.getContext().getResources().getText(R.string.news_home_card_unfold));
                    Drawable topDrawable = mTvShowAll.getContext().getResources().getDrawable(R.drawable.show_all_title_icon);
                    mTvShowAll.setCompoundDrawablesWithIntrinsicBounds(topDrawable, null, null, null);
                }
            }
        }
    }

    /**
     * Routes image taps: the "more" cell opens the content, a grid cell opens the gallery at its
     * index, and the cover opens the gallery or notifies imageClickListener.
     */
    private OnClickListener imageClickHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Matches only the "more" cell, whose tag was replaced with morePictureTag.
            if (morePictureTag.equals(v.getTag())) {
                NewsNavigator.getInstance().openContent(getContext(), contentInfo, getContentSource(), true);
            } else if (postInfo != null&&!postInfo.isGif()&&postInfo.getImages()!=null&&postInfo.getImages().size()>1) {
                ArrayList<ImageHtmlTag> images = (ArrayList<ImageHtmlTag>) postInfo.getImages();
                if (images == null || images.isEmpty()) {
                    return;
                }
                if (!(v.getTag() instanceof Integer)) {
                    return;
                }
                int index = (int) v.getTag();
                ContentExtras extras = getReportParams();
                NewsNavigator.getInstance().openGallery((Activity)getContext(), images, index, extras);
            } else {
                // A badge on the cover means a stopped GIF; tapping it needs a network connection,
                // stops GIFs in all visible children, then previews from the first image.
                if (mDraweeImageView.hasOverlay()) {
                    if (!NetworkUtils.isNetworkConnected(NewsApplication.getInstance())) {
                        ToastHelper.showStatusRes(false, R.string.news_no_internet_connection_message);
                        return;
                    }
                    // 停止列表中所有子项的GIF播放
                    BaseRecyclerView recyclerView = getAttachedRecyclerView();
                    // Only children that implement ScrollAwareChild are told to stop.
                    if (recyclerView != null) {
                        for (int cc = 0, len = recyclerView.getChildCount(); cc < len; cc++) {
                            View child = recyclerView.getChildAt(cc);
                            if (child instanceof ScrollAwareChild) {
                                ((ScrollAwareChild) child).setCurrent(false);
                            }
                        }
                    }
                    // 点击GIF是预览
                    NewsNavigator.getInstance().openGallery((Activity)getContext(), (ArrayList<ImageHtmlTag>) postInfo.getImages(), 0, getReportParams());
                    return;
                }
                // Without an overlay, a registered listener gets the cover view for a
                // shared-element transition, and a GIF is stopped after the listener returns.
                if(imageClickListener!=null){
                    imageClickListener.onClick(mDraweeImageView);
                    if(postInfo.isGif()){
                        stopGifAnimation();
                    }
                }else{
                    // With no listener, the gallery opens at the first image.
                    NewsNavigator.getInstance().openGallery((Activity)getContext(), (ArrayList<ImageHtmlTag>) postInfo.getImages(), 0, getReportParams());
                }
            }
        }
    };
}
