/*
 * Shows a news item's images as a swipeable gallery with one extra footer page, and keeps the
 * caption, page counter and chrome in step with the selected page. Setup runs in
 * onActivityCreated, which marks the fragment ready. bindImages builds the pager only once the
 * fragment is ready and onContentLoaded has supplied content, so whichever of the two comes last
 * builds the pages. Pages are stored right to left, so wherever an image is looked up, a pager
 * position is mirrored to an image index with pageCount - position - 1. A tap toggles normal and
 * fullscreen modes, a vertical drag on the caption area grows or shrinks a long caption, and the
 * swipe-back listener fades the views while the page is dragged away.
 */
package com.ixriza.news.news.content.detail.temp;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.app.framework.component.view.ProgressImageView;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.bussiness.framework.core.component.presenter.StateViewFactory;
import com.ixriza.bussiness.framework.core.component.swipe.SwipeBackLayout;
import com.ixriza.bussiness.framework.core.events.ValueHolder;
import com.ixriza.bussiness.framework.core.events.ValueSource;
import com.ixriza.news.R;
import com.ixriza.news.base.api.http.SimpleCallback;
import com.ixriza.news.base.component.load.LoadStateFactory;
import com.ixriza.news.base.component.view.AlwaysScrollViewPager;
import com.ixriza.news.base.ui.component.lazy.LazyLoadView;
import com.ixriza.news.base.ui.component.lazy.LazyPagerAdapter;
import com.ixriza.news.news.board.data.ContentInfo;
import com.ixriza.news.news.content.detail.helper.LoadConstants;
import com.ixriza.news.news.content.detail.temp.page.click.DetailActionBinder;
import com.ixriza.news.news.content.detail.view.BaseContentExpandView;
import com.ixriza.news.news.content.gallery.GalleryContentExpandView;
import com.ixriza.news.news.content.gallery.GalleryPhotoSaver;
import com.ixriza.news.news.content.gallery.PictureItemLayout;
import com.ixriza.news.news.content.model.ContentBase;
import com.ixriza.news.news.content.model.NewsContent;
import com.ixriza.news.news.content.html.ImageHtmlTag;
import com.ixriza.news.share.ShareReportParams;
import com.ixriza.news.share.payload.ShareContent;
import com.ixriza.news.report.EventReporter;

import java.util.List;

/**
 * Also serves as the presenter for the footer expand view. It is a global layout listener on the
 * caption, which lets it measure the caption's height after each page change.
 */
public class GalleryInstantFragment extends ContentComponent implements ViewTreeObserver.OnGlobalLayoutListener,
        BaseContentExpandView.ExpandPresenter {
    /**
     * Holds the two display modes stored in viewMode; a single tap on an image flips between them.
     */
    private static final class ViewMode {
        public static final int NORMAL = 1;
        public static final int FULLSCREEN = 2;
        private static final int[] MODES = new int[]{NORMAL, FULLSCREEN};
    }
    /**
     * Host-side hooks for the status bar colour, window background and swipe-back. The fragment
     * checks the field for null before each call, except in swipeListener, which can only be
     * registered through this controller.
     */
    public interface SwipeStatusBarController {
        void setStatusBarColor(int statusColorRes);
        void setBackgroundColor(int backgroundColor);
        void setSwipeMode(int swipeMode);
        void addSwipeListener(SwipeBackLayout.OnSwipeListener swipeListener);
        void removeSwipeListener(SwipeBackLayout.OnSwipeListener swipeListener);
    }
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.expand_view)
    View mExpandView;
    @BindView(R.id.layout_bottom)
    View mLayoutBottom;

    private GalleryContentExpandView footerView;

    @BindView(R.id.view_pager)
    AlwaysScrollViewPager mViewPager;
    @BindView(R.id.layout_header_gallery)
    View mLayoutHeaderGallery;
    @BindView(R.id.tv_sum)
    TextView mTvSum;
    @BindView(R.id.tv_page)
    TextView mTvPage;
    @BindView(R.id.layout_front)
    View mLayoutFront;

    @BindView(R.id.iv_download)
    ProgressImageView mDownloadIv;

    @BindView(R.id.layout_load_state)
    ViewGroup mLayoutLoadState;

    @BindView(R.id.layout_content_main)
    ViewGroup mLayoutContentMain;

    /**
     * Set to NORMAL in onActivityCreated. FULLSCREEN hides the activity header, the caption and
     * the comment bar.
     */
    private int viewMode;

    private ContentInfo contentInfo;
    private String contentSource;
    /**
     * When true, image i sits at pager position pageCount - i - 1 and the footer sits at position
     * 0, so the first image is the rightmost page.
     */
    private boolean isReversed = true;
    /**
     * Pager position to open on. bindImages derives it from the saved position or, on a fresh
     * start, from image 0 mirrored for reversed order.
     */
    private int pageIndex = 0;
    /**
     * Last selected pager position, not image index. It is saved across recreation and reused as
     * the opening page.
     */
    private int currentIndex = 0;
    private ValueSource<NewsContent> contentCallback;

    //LazyPager显示规则
    private int pageCount = 0;
    private int imageCount = 0;

    private GalleryPhotoSaver downloadManager;

    ValueSource<ContentBase> likeCallback;
    private LazyLoadView[] extraPages;
    private List<ImageHtmlTag> imageList;
    /**
     * Cleared by showPage, so onGlobalLayout measures the caption once per newly shown caption and
     * not on every layout pass.
     */
    private boolean layoutMeasured = false;
    private float lastTouchX = -1;
    private float lastTouchY = -1;
    //展开后文字高度
    private int collapsedHeight = -1;
    //展开前文字高度
    private int expandedHeight = -1;
    /**
     * Line limit for the collapsed caption, read from resources; captions that fit within it get
     * no drag handling.
     */
    private int maxLines = -1;
    private View backgroundView;
    /**
     * Tells bindImages to reopen the saved pager position instead of deriving one.
     */
    private boolean restoredFromState = false;
    private boolean loadSucceeded;
    /**
     * Captured when the fragment is constructed; reportResult sends the time elapsed since then.
     */
    private long startTime2 = System.currentTimeMillis();
    View headerView;
    View commentView;

    SwipeStatusBarController swipeStatusBarController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments may be absent. contentInfo and contentSource then stay null unless saved state
        // restores them, and isShareAllowed returns false.
        Bundle args = getArguments();
        if (args != null) {
            contentInfo = args.getParcelable("ContentInfo");
            contentSource = args.getString("ContentSource");
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The @BindView fields are only filled from here on; every later step that touches them
        // depends on this call.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved values override those read from the arguments in onAttach.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("key_current_index");
            contentInfo = savedInstanceState.getParcelable("ContentInfo");
            contentSource = savedInstanceState.getString("ContentSource");
            restoredFromState = true;
        }
        viewMode = ViewMode.NORMAL;
        if (getActivity() != null) {
            if (swipeStatusBarController != null) {
                swipeStatusBarController.setBackgroundColor(getResources().getColor(R.color.content_dark_bg));
            }
            // The header and comment bar belong to the host activity's layout. They are shown and
            // hidden with the view mode and during swipe-back.
            headerView = getActivity().findViewById(R.id.header_view);
            commentView = getActivity().findViewById(R.id.comment_view);
            maxLines = getResources().getInteger(R.integer.picture_content_max_lines);

            // Backdrop inserted behind the activity content while swiping back, so the dark colour
            // fades out gradually instead of the window turning transparent at once.
            backgroundView = new View(getActivity());
            backgroundView.setBackgroundColor(getResources().getColor(R.color.content_dark_bg));

            View closeView = mLayoutHeaderGallery.findViewById(R.id.iv_close);
            closeView.setVisibility(View.GONE);

            // Built once here and reused as the only extra page each time bindImages runs.
            footerView = new GalleryContentExpandView(getActivity());
            footerView.setViewPresenter(this);
            // onSuccess flips the cached liked flag once the request succeeds, then redraws the
            // like view.
            new DetailActionBinder(getActivity()).bindLike(footerView.getLikeView(), contentInfo, contentSource,
                    new SimpleCallback() {
                        @Override
                        public final void onSuccess(Object result) {
                            if (likeCallback != null && likeCallback.get() != null) {
                                ContentBase likeModel = likeCallback.get();
                                likeModel.setIsLiked(!likeModel.getIsLiked());
                            }
                            resetLikeView();
                            refreshLikeState();
                        }
                        // The cached flag is left unchanged, so reapplying it returns the like
                        // view to its previous state.
                        @Override
                        public final void onError(String errorCode, String errorMessage, Throwable e) {
                            resetLikeView();
                            refreshLikeState();
                        }
                    });
        }
        //设置一个监听器
        ViewTreeObserver observer = mTvContent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);
        // markReady must come before bindImages and refreshLikeState, because both return early
        // until isReady is true.
        markReady();
        bindImages();
        refreshLikeState();
    }

    /**
     * Hooks swipeListener into the host and changes its swipe mode; setUserVisibleHint undoes both
     * when the page is no longer visible.
     */
    public final void enableSwipeBack() {
        if (swipeStatusBarController != null) {
            swipeStatusBarController.addSwipeListener(swipeListener);
            swipeStatusBarController.setSwipeMode(11);
        }
    }

    /**
     * Returns the host activity, which is null while the fragment is detached.
     */
    @Override
    public final Activity showInviteSuccess() {
        return super.getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is added, the controller calls are skipped; the superclass still
        // records the hint.
        if (!isAdded()) return;
        if (isVisibleToUser) {
            enableSwipeBack();
        } else {
            if (swipeStatusBarController != null) {
                swipeStatusBarController.removeSwipeListener(swipeListener);
                swipeStatusBarController.setSwipeMode(1);
            }
        }}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // downloadManager exists only if bindImages got as far as building the pager.
        if (downloadManager != null) {
            downloadManager.release();
        }
        if (swipeStatusBarController != null) {
            swipeStatusBarController.removeSwipeListener(swipeListener);
        }
        // A destroy before content arrived is reported as a cancelled load, along with the time
        // since construction.
        if (!loadSucceeded) {
            reportResult("cancel");
        }
    }

    @Override
    public final void onContentLoaded(ValueSource<NewsContent> callback) {
        super.onContentLoaded(callback);
        // Stored before bindImages runs, because that method reads it through hasContent.
        contentCallback = callback;
        bindImages();
        // Prevents onDestroy from also reporting a cancel.
        loadSucceeded = true;
        reportResult("success");
    }

    @Override
    public final void onSurveyLoaded(ValueSource<ContentBase> callback) {
        super.onSurveyLoaded(callback);
        likeCallback = callback;
        refreshLikeState();
    }

    /**
     * Called from both onActivityCreated and onSurveyLoaded. It applies the like state only when
     * the fragment is ready and the like model exists, so whichever call comes last does the work.
     */
    private void refreshLikeState() {
        if (!isReady() || likeCallback == null || likeCallback.get() == null) {
            return;
        }
        applyLikeState();
    }

    final boolean hasContent() {
        return contentCallback != null && contentCallback.get() != null;
    }

    /**
     * Builds the pager pages and adapter for the loaded images, then fills in the opening page. A
     * null or empty image list shows the empty state instead.
     */
    private void bindImages() {
        if (!isReady() || !hasContent()) {
            return;
        }
        NewsContent newsContent = contentCallback.get();
        if (newsContent.getImages() == null || newsContent.getImages().isEmpty()) {
            presenter.showEmpty();
            return;
        }
        // The expand view shows only when the callback is a ValueHolder with code 1; showPage then
        // sets its visibility again for each page.
        boolean expandFooterViewVisible = contentCallback instanceof ValueHolder &&
                ((ValueHolder) contentCallback).code == 1
                ;
        mExpandView.setVisibility(expandFooterViewVisible ? View.VISIBLE : View.GONE);
        if (hasContent()) {
            imageList = contentCallback.get().getImageList();
            imageCount = imageList.size();

            // The footer is the only extra page, so pageCount is imageCount + 1.
            extraPages = new LazyLoadView[]{footerView};
            int extraPageCount = extraPages == null ? 0 : extraPages.length;
            this.pageCount = imageCount + extraPageCount;
            // The tag entries stay null and are passed to the adapter as they are.
            String[] tagArray = new String[pageCount];
            LazyLoadView[] viewArray = new LazyLoadView[pageCount];
            PictureItemLayout pictureItemLayout;
            for (int i = 0; i < imageCount; i++) {
                // Example: 3 images give pageCount 4, so images 0, 1 and 2 go to positions 3, 2
                // and 1.
                int index = isReversed ? pageCount - i - 1 : i;
                pictureItemLayout = new PictureItemLayout(getActivity());
                pictureItemLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                pictureItemLayout.setViewPager(mViewPager);
                pictureItemLayout.setItem(imageList.get(i), index);
                pictureItemLayout.lazyLoadEnabled = true;
                viewArray[index] = pictureItemLayout;
                pictureItemLayout.setOnTapListener(tapListener);
            }

            //图片之后补充特殊页
            for (int i = imageCount; i < pageCount; i++) {
                // Extra pages fill the remaining slots; with 3 images the footer (i = 3) lands at
                // position 0.
                viewArray[isReversed ? pageCount - i - 1 : i] = extraPages[i - imageCount];
            }
            if (restoredFromState) {
                pageIndex = currentIndex;
            } else {
                // Fresh start with pageCount 4: pageIndex 0 becomes 4 - 0 - 1 = 3, which is image
                // 0. currentIndex is set to match, so saving straight away reopens the same page.
                pageIndex = pageIndex < pageCount ? pageIndex : 0;
                if (isReversed) {
                    pageIndex = pageCount - pageIndex - 1;
                }
                currentIndex = pageIndex;
            }

            // Keeps up to two pages on either side of the current one attached in the pager.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.addOnPageChangeListener(pageChangeListener);
            LazyPagerAdapter pagerAdapter = new LazyPagerAdapter(mViewPager, pageIndex, tagArray, viewArray);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setCurrentItem(pageIndex);
            // The saver gets the same page views, image list and order flag, so it works on the
            // same positions as the pager.
            downloadManager = new GalleryPhotoSaver(mDownloadIv, imageList, mViewPager,
                    viewArray, isReversed, contentInfo.generateReportParams(contentSource));
            downloadManager.checkPendingSave();
        }
        // The caption and counter are filled here directly rather than left to the page change
        // listener.
        showPage(pageIndex);
    }

    @OnClick(R.id.iv_download)
    void onDownload() {
        // Clicks are ignored until bindImages has created the saver.
        if (downloadManager == null) {
            return;
        }
        downloadManager.savePhoto(true);
    }

    /**
     * Updates the page number, the caption and the bottom layout for the selected pager position.
     * @param page pager position
     */
    private void showPage(int page) {
        // Turns a pager position into an image index. With pageCount 4, position 3 becomes image
        // 0, and position 0 becomes 3, which is not below imageCount and so marks the footer.
        if (isReversed) {
            page = pageCount - page - 1;
        }
        // The total shown counts images only, not the footer.
        mTvSum.setText(String.valueOf(imageCount));
        if (page >= imageCount) {
            //footer views
            mLayoutHeaderGallery.setVisibility(View.GONE);
            mExpandView.setVisibility(View.GONE);
            // In fullscreen, the footer page brings back the activity header. It also animates the
            // bottom layout from one height below its current y up to just above the comment bar.
            if (viewMode == ViewMode.FULLSCREEN) {
                headerView.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(mLayoutBottom, "y",
                        mLayoutBottom.getY() + mLayoutBottom.getHeight(),
                        mLayoutContentMain.getHeight() - commentView.getHeight());
                animator.setDuration(LoadConstants.delayMillis).start();
            }
        } else {
            if (viewMode == ViewMode.FULLSCREEN) {
                headerView.setVisibility(View.GONE);
                mLayoutHeaderGallery.setVisibility(View.VISIBLE);
            }
            mExpandView.setVisibility(View.VISIBLE);
            //折叠文字展开
            ViewGroup.LayoutParams params = mTvContent.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mTvContent.setLayoutParams(params);
            //折叠菜单恢复
            mTvContent.setMaxLines(maxLines);
            mExpandView.setOnTouchListener(null);
            layoutMeasured = false;

            // The counter is 1-based, so image 0 shows "1".
            String pageStr = String.valueOf(page + 1);
            mTvPage.setText(pageStr);
            ImageHtmlTag currentImage = imageList.get(page);
            // A missing image or empty alt text leaves the caption blank.
            if (currentImage == null || TextCheckUtils.isEmpty(currentImage.getAlt())) {
                mTvContent.setText("");
            } else {
                mTvContent.setText(currentImage.getAlt());
            }
        }
    }

    /**
     * Drag handler for the expand view, attached only when a caption exceeds maxLines. In
     * fullscreen it returns false so the touch is not consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener expandTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (viewMode == ViewMode.FULLSCREEN) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Asks the parent chain not to intercept the rest of this gesture, so moves
                    // keep arriving here.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float xDistance = event.getRawX() - lastTouchX;
                    float yDistance = event.getRawY() - lastTouchY;
                    //上下滑对齐判定
                    if (Math.abs(yDistance) > Math.abs(xDistance)) {
                        adjustExpandedHeight(yDistance);
                    }
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    break;
            }
            return true;
        }
    };

    @Override
    public void onGlobalLayout() {
        // Does its work once per caption, on the first layout where the text has a height.
        // expandedHeight records that measured, line-limited height.
        if (!layoutMeasured && mTvContent.getHeight() > 0) {
            layoutMeasured = true;
            expandedHeight = mTvContent.getHeight();
            int lineCount = mTvContent.getLineCount();
            if (lineCount <= maxLines) {
                updateBottomPosition();
                return;
            }
            //文字折叠逻辑
            TextView textView = mTvContent;
            // The top of the line after the last one is the total text height; adding vertical
            // padding gives collapsedHeight, the upper bound for dragging.
            collapsedHeight = textView.getLayout().getLineTop(textView.getLineCount())
                    + (textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom());
            ViewGroup.LayoutParams params = mTvContent.getLayoutParams();
            // Pins the height to the measured size and lifts the line limit. The text is then
            // clipped by the height alone, so a drag that raises the height reveals more lines.
            params.height = expandedHeight;
            mTvContent.setLayoutParams(params);
            mTvContent.setMaxLines(lineCount);
            //折叠菜单启用
            mExpandView.setOnTouchListener(expandTouchListener);
            updateBottomPosition();
        }
    }

    /**
     * Acts only in fullscreen. It sets y to the main content height minus the bottom height, plus
     * how far the caption has grown past expandedHeight. Example: content 1000, bottom 300,
     * caption 150, expandedHeight 120 gives y = 730.
     */
    private void updateBottomPosition() {
        if (viewMode != ViewMode.FULLSCREEN) {
            return;
        }
        View view = mLayoutBottom;
        int contentHeight = mLayoutContentMain.getHeight() - mLayoutBottom.getHeight();
        view.setY(viewMode == ViewMode.FULLSCREEN ? contentHeight + (mTvContent.getHeight() - expandedHeight) : contentHeight);
    }

    private void adjustExpandedHeight(float move) {
        ViewGroup.LayoutParams params = mTvContent.getLayoutParams();
        // Dragging down (positive move) shrinks the caption and dragging up grows it. Example:
        // height 120 and move -30 gives 150.
        int newHeight = (int) (params.height - move);
        // Keep the height between the initial height and the full text height
        if (newHeight > collapsedHeight) {
            newHeight = collapsedHeight;
        } else if (newHeight < expandedHeight) {
            newHeight = expandedHeight;
        }
        params.height = newHeight;
        mTvContent.setLayoutParams(params);
    }

    @Override
    public final StateViewFactory createCallback() {
        // Replaces the loading view with a gallery layout. It is inflated with mLayoutLoadState's
        // layout params but not attached, so the caller adds it.
        return new LoadStateFactory() {
            @Override
            public View createLoadingView(Context context) {
                return LayoutInflater.from(getActivity())
                        .inflate(R.layout.article_gallery_loading, mLayoutLoadState,false);
            }
        };
    }

    //scroll view pager
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {
            // Records the pager position for saving; showPage does the conversion to an image
            // index.
            currentIndex = position;
            showPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    private SwipeBackLayout.OnSwipeListener swipeListener = new SwipeBackLayout.OnSwipeListener() {
    @Override
    public final void onSwipe(int states, float side) {
        // Acts only for state 8, and only once the fragment is ready. Fade examples with side 0.1:
        // backdrop 0.85, pager 0.9, front 0.2. The front vanishes from side 0.125 and the backdrop
        // from about 0.67, and the pager never drops below 0.4.
        if (states == 8 && isReady()) {
            if (side > 1) {
                side = 1;
            }
            //adjust background alpha
            backgroundView.setAlpha(Math.max(1 - side * 1.5f, 0));
            //adjust viewpager alpha
            mViewPager.setAlpha(Math.max(1 - side, 0.4f));
            //adjust front view alpha
            mLayoutFront.setAlpha(Math.max(1 - side * 8f, 0));
            if (getActivity() == null) {
                return;
            }
            // The backdrop goes into the decor view at index 0, behind the activity content.
            final ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
            // A side of 0 means the page is back at rest. It removes the backdrop and restores the
            // dark colours and chrome on the main thread, unless the activity is finishing.
            if (side == 0) {
                if (getActivity().isFinishing()) return;
                ThreadPools.executeOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (backgroundView.getParent() != null) {
                            // Child 0 is the backdrop because that is the index it was inserted
                            // at.
                            decorView.removeViewAt(0);
                        }
                        headerView.setBackgroundResource(R.color.content_dark_bg);
                        mLayoutHeaderGallery.setBackgroundResource(R.color.gallery_mask);

                        swipeStatusBarController.setStatusBarColor(R.color.content_dark_bg);
                        swipeStatusBarController.setBackgroundColor(getResources().getColor(R.color.content_dark_bg));
                        // In fullscreen the header and comment bar stay hidden.
                        if (viewMode != ViewMode.FULLSCREEN) {
                            headerView.setVisibility(View.VISIBLE);
                            commentView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                // Added only once per drag, because later events find it already has a parent.
                if (backgroundView.getParent() == null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    ViewGroupUtils.addViewSafely(decorView, backgroundView, 0, params);
                }
                // The bars and window background turn transparent so the backdrop fade shows
                // through.
                swipeStatusBarController.setStatusBarColor(R.color.transparent);
                swipeStatusBarController.setBackgroundColor(Color.TRANSPARENT);
                headerView.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                headerView.setBackgroundResource(R.color.transparent);
                mLayoutHeaderGallery.setBackgroundResource(R.color.transparent);
            }
        }
    }
};

    @Override
    public final ShareContent getShareConfig() {
        // Requires a non-null contentInfo, the same condition that isShareAllowed checks.
        return contentInfo.generateShareInfo();
    }

    @Override
    public final ShareReportParams createShareData(String source) {
        ShareReportParams params = new ShareReportParams();
        params.contentReportParams = contentInfo.generateReportParams(contentSource);
        params.source = source;
        return params;
    }

    @Override
    public final boolean isShareAllowed() {
        // Sharing needs both the item and its source, which come from the arguments or from saved
        // state.
        return contentInfo != null && contentSource != null;
    }

    /**
     * Set on every image page; a single tap flips the view mode, and the superclass result is
     * returned.
     */
    private GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener(){
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            toggleViewMode();
            return super.onSingleTapUp(e);
        }
    };

    @Override
    public final ContentInfo getContentInfo() {
        return contentInfo;
    }

    @Override
    public final String getContentUrl() {
        return contentSource;
    }

    /**
     * Callers must make sure likeCallback holds a model, as refreshLikeState does. It does nothing
     * when the footer has no like view.
     */
    protected final void applyLikeState() {
        if (footerView.getLikeView() == null) {
            return;
        }
        ContentBase likeModel = likeCallback.get();
        footerView.getLikeView().setIsLike(likeModel.getIsLiked());
    }


    @Override
    public final int getLayoutResId() {
        return R.layout.article_gallery_activity;
    }


    /**
     * Hides the like view's loading indicator once a like request ends.
     */
    protected final void resetLikeView() {
        if (footerView.getLikeView() != null) {
            footerView.getLikeView().hideLoading();
        }
    }

    /**
     * Going from normal to fullscreen hides the chrome and caption, shows the gallery header and
     * reports the current image's URL. Going back reverses the visibility changes and reports
     * nothing.
     */
    private void toggleViewMode() {
        if (viewMode == ViewMode.NORMAL) {
            if (viewMode != ViewMode.FULLSCREEN) {
                viewMode = ViewMode.FULLSCREEN;
                headerView.setVisibility(View.GONE);
                mTvContent.setVisibility(View.GONE);
                commentView.setVisibility(View.GONE);
                mLayoutHeaderGallery.setVisibility(View.VISIBLE);
            }
            if (imageList == null || imageList.isEmpty()) {
                return;
            }
            // Mirrors the pager position to an image index, the same way showPage does.
            int index = mViewPager.getCurrentItem();
            if (isReversed) {
                index = pageCount - index - 1;
            }
            if (index >= 0) {
                String url = imageList.get(index).getRightUrl();
                EventReporter.reportContentPhoto(contentInfo.generateReportParams(contentSource), url);
            }
        } else {
            if (viewMode != ViewMode.NORMAL) {
                viewMode = ViewMode.NORMAL;
                commentView.setVisibility(View.VISIBLE);
                mTvContent.setVisibility(View.VISIBLE);
                mLayoutHeaderGallery.setVisibility(View.GONE);
                headerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        new StringBuilder("[onSaveInstanceState]mCurrentIndex = ").append(currentIndex);
        // Stores the pager position rather than the image index, under the key that
        // onActivityCreated reads back.
        outState.putInt("key_current_index", currentIndex);
        outState.putParcelable("ContentInfo", contentInfo);
        outState.putString("ContentSource", contentSource);
    }

    /**
     * Does nothing without contentInfo. The time is measured from fragment construction, not from
     * view creation.
     */
    private void reportResult(String state) {
        if (contentInfo == null) {
            return;
        }
        long firstFrameTime = System.currentTimeMillis() - startTime2;
        EventReporter.reportContentLoadFinished(String.valueOf(contentInfo.getContentSelfId()),
                contentInfo.getContentChildType(), contentSource, state, firstFrameTime);
    }

    @Override
    public final String getContentId() {
        return "-1";
    }
}
