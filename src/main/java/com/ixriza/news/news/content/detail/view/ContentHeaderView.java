/*
 * Renders the header row of a content detail page: publisher icon and name, publish time, a
 * breaking label and a follow button. It also forwards taps on the icon and the follow button.
 * init inflates the layout, binds the child views through ButterKnife and records the follow
 * button's position after the first layout pass. showGuide later uses that position to place a tip
 * bubble in a parent container; the bubble grows in and hides itself five seconds after the
 * animation ends. Callers supply data through bindMedia and bindTime and drive the follow button
 * through updateFollowState and the loading methods.
 */
package com.ixriza.news.news.content.detail.view;

import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.business.framework.skin.StyleBinder;
import com.ixriza.news.NewsUtils;
import com.ixriza.news.R;
import com.ixriza.news.base.component.view.MeasureDraweeView;
import com.ixriza.news.base.ui.widget.TipBubbleView;
import com.ixriza.news.news.NewsNavigator;
import com.ixriza.news.news.content.video.helper.FollowView;
import com.ixriza.news.news.follow.data.MediaInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContentHeaderView extends ConstraintLayout {
    @BindView(R.id.tv_time)
    AppCompatTextView mTvTime;
    @BindView(R.id.iv_media)
    MeasureDraweeView mIvMedia;
    public @BindView(R.id.tv_breaking_label) AppCompatTextView mTvBreakingLabel;
    @BindView(R.id.tv_media)
    AppCompatTextView mTvMedia;
    @BindView(R.id.layout_follow)
    FollowView mLayoutFollow;
    protected TipBubbleView guideView;
    /**
     * Holds the follow view's x and y relative to its parent, filled once by the global layout
     * listener; until that first layout it stays {0, 0}, so a guide shown earlier is placed from
     * the origin.
     */
    private float[] followLocation = new float[2];
    /**
     * Set by bindMedia and read when the icon is tapped; stays null until a non-null media is
     * bound, so icon taps do nothing before then.
     */
    private MediaInfo mediaInfo;
    private OnFollowClickListener followClickListener;

    public interface OnFollowClickListener {
        void onFollowClick();
    }

    public ContentHeaderView(Context context) {
        this(context, null);
    }

    public ContentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.content_header_view, this);
        ButterKnife.bind(this);
        mLayoutFollow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before reading the position, so it runs only once
                // and later relayouts do not update followLocation.
                mLayoutFollow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                followLocation[0] = mLayoutFollow.getX();
                followLocation[1] = mLayoutFollow.getY();
            }
        });
        // Vertical padding is a fixed 15dp and horizontal padding comes from a dimension resource;
        // showGuide subtracts that same dimension when positioning the bubble.
        int paddingTopAndBottom = DeviceUtils.dp2px(getContext(), 15.0F);
        int paddingLeftAndRight = (int) getResources().getDimension(R.dimen.news_content_info_paddingleft);
        setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.followClickListener = listener;
    }

    /**
     * Video pages let FollowView.setFollowed restyle itself; article pages set the background,
     * icon and text directly on FollowView's child views with article-specific resources.
     */
    public final void updateFollowState(boolean isFollowed, boolean isVideo) {
        if (isVideo) {
            mLayoutFollow.setFollowed(isFollowed);
        } else {
            if (isFollowed) {
                FollowView.setBackgroundRes(mLayoutFollow.mLayoutFollowBg, R.drawable.content_video_media_followed_bg);
                FollowView.setImageRes(mLayoutFollow.mIvFollowAddIcon, R.drawable.content_media_followed_icon);
                mLayoutFollow.mTvFollow.setText(R.string.news_content_followed_tooltip);
            } else {
                FollowView.setBackgroundRes(mLayoutFollow.mLayoutFollowBg, R.drawable.content_media_follow_bg);
                FollowView.setImageRes(mLayoutFollow.mIvFollowAddIcon, R.drawable.content_media_follow_icon);
                mLayoutFollow.mTvFollow.setText(R.string.news_content_follow_tooltip);
            }
        }
    }

    /**
     * Hides the follow content while a request runs; the null check covers calls made after
     * unbinding, which nulls mLayoutFollow.
     */
    public final void startFollowLoading() {
        if (mLayoutFollow != null)
            mLayoutFollow.hideFollow();
    }

    public final void stopFollowLoading() {
        if (mLayoutFollow != null)
            mLayoutFollow.showFollow();
    }

    public final void bindMedia(MediaInfo mediaInfo, int textColor) {

        // A null media leaves the previous name, icon and stored mediaInfo unchanged.
        if (mediaInfo == null) {
            return;
        }

        this.mediaInfo = mediaInfo;

        StyleBinder.applyTextColor(mTvMedia, textColor);
        mTvMedia.setText(this.mediaInfo.getName());
        NewsNavigator.loadMeasuredImage(mIvMedia, this.mediaInfo.getIcon());
    }

    /**
     * 设置文章发布时间
     */
    public final void bindTime(long time) {

        // Zero or negative times leave the text view unchanged.
        if (time <= 0) {
            return;
        }

        // A ten-digit value is taken as seconds and converted to milliseconds, e.g. 1500000000
        // becomes 1500000000000; a thirteen-digit millisecond value passes through unchanged.
        if (String.valueOf(time).length() == 10) {
            time *= 1000;
        }

        String dataStructure = "yyyy/MM/dd HH:mm";
        // An exact multiple of 86,400,000 ms gets the date-only pattern; the test is on the raw
        // epoch value, so it matches midnight UTC rather than local midnight.
        if (time % (24 * 60 * 60 * 1000) == 0) {
            dataStructure = "yyyy/MM/dd";
        }


        mTvTime.setText(new SimpleDateFormat(TextCheckUtils.isEmpty(dataStructure) ?
                "yyyy-MM-dd HH:mm:ss" : dataStructure, NewsUtils.getArabicLocale()).format(new Date(time)));
    }

    /**
     * Ignored while the view is disabled or before media is bound; otherwise opens the media
     * detail page with "contentDetail" as the source tag.
     */
    @OnClick(R.id.iv_media)
    void onClickIvMedia() {
        if (!isEnabled()) {
            return;
        }
        if (mediaInfo == null) {
            return;
        }
        NewsNavigator.getInstance().openMediaDetail(getContext(), mediaInfo, "contentDetail");
    }

    @OnClick(R.id.layout_follow)
    void onFollowClick() {
        // Taps are ignored while disabled or when no listener is set.
        if (!isEnabled()) {
            return;
        }
        if (followClickListener == null) {
            return;
        }
        followClickListener.onFollowClick();
    }

    public final void showGuide(ViewGroup parentContainer) {
        // Only one bubble per view: nothing in this class clears guideView, so later calls return
        // even after the bubble has been hidden.
        if (guideView != null) {
            return;
        }
        guideView = new TipBubbleView(getContext());
        guideView.setBackgroundSkin(R.drawable.content_media_follow_guide);
        guideView.setGuidanceInfo(R.string.news_content_media_guidance_tooltip);
        guideView.setBubbleWidth(DeviceUtils.dp2px(getContext(), 219.0F));
        guideView.setTextGravity(Gravity.RIGHT);
        // Left margin is the follow x minus the horizontal padding, e.g. x 300px and padding 48px
        // gives 252px; the value named rightMargin is follow y plus the button height and is
        // applied as the top margin, so the bubble sits just below the button.
        int leftMargin = (int) followLocation[0] - getResources().getDimensionPixelSize(R.dimen.news_content_info_paddingleft);
        int rightMargin = (int) followLocation[1] + mLayoutFollow.getHeight();
        // A FrameLayout parent gets FrameLayout params, and any other container gets
        // RelativeLayout params.
        ViewGroup.MarginLayoutParams lp = parentContainer instanceof FrameLayout ? new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
            flp.setMargins(leftMargin, rightMargin, 0, 0);
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            rlp.setMargins(leftMargin, rightMargin, 0, 0);
        }
        ViewGroupUtils.addViewSafely(parentContainer, guideView, lp);

        // Grows from zero to full size on both axes over 350 ms, pivoting 30dp from the bubble's
        // left edge and at its top.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.ABSOLUTE, DeviceUtils.dp2px(getContext(),
                30.0F), Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setFillAfter(false);// 动画执行完后是否停留在执行完的状态
        scaleAnimation.setDuration(350);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the grow-in ends, hideGuide is scheduled 5000 ms later on a Handler bound
                // to the current thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideGuide();
                    }
                }, 5000);
            }
        });
        guideView.startAnimation(scaleAnimation);
    }

    public final void hideGuide() {
        // Runs only while the bubble exists and is shown; at the end it is set to GONE but stays
        // attached to the parent container.
        if (guideView != null && guideView.isShown()) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                    Animation.ABSOLUTE, DeviceUtils.dp2px(getContext(),
                    30.0F), Animation.RELATIVE_TO_SELF, 0.0f);
            scaleAnimation.setFillAfter(false);// 动画执行完后是否停留在执行完的状态
            scaleAnimation.setDuration(350);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    guideView.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            guideView.startAnimation(scaleAnimation);
        }
    }
}
