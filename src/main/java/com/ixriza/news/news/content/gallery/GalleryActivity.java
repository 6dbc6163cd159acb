package com.ixriza.news.news.content.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixriza.app.framework.component.view.ProgressImageView;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.io.ViewGroupUtils;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.bussiness.framework.core.component.swipe.SwipeBackLayout;
import com.ixriza.bussiness.framework.core.component.view.BaseViewPager;
import com.ixriza.news.R;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.base.ui.component.lazy.LazyPagerAdapter;
import com.ixriza.news.news.content.model.ContentExtras;
import com.ixriza.news.news.content.html.ImageHtmlTag;

import java.util.List;

/**
 * Full-screen image gallery. Pages are stored in reverse order of the picture list whenever
 * reversed is true, so pager slot and list index differ.
 */
public class GalleryActivity extends BaseDividerActivity {

    public static String EXTRA_PICTURES = "extra_pictures";
    public static String EXTRA_PICTURE_INDEX = "extra_picture_index";

    @BindView(R.id.viewpager)
    BaseViewPager mViewPager;
    @BindView(R.id.layout_front)
    RelativeLayout mLayoutFront;
    @BindView(R.id.tv_sum)
    TextView mTvSum;
    @BindView(R.id.tv_page)
    TextView mTvPage;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.layout_content_main)
    ViewGroup mLayoutContentMain;
    @BindView(R.id.iv_download)
    ProgressImageView mDownloadIv;

    private LazyPagerAdapter adapter;
    private int currentPosition = 0;
    private PictureItemLayout[] pictureLayouts;
    private boolean reversed = true;// change page adapter image sort
    private List<ImageHtmlTag> pictures;
    private GalleryPhotoSaver controller;
    private View backgroundView;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        // position is a pager slot, and updatePageInfo maps it back to a list index. The saver is
        // checked again on every selection because it holds the pager and the reversed flag.
        @Override
        public void onPageSelected(int position) {
            updatePageInfo(position);
            if (controller != null) {
                controller.checkPendingSave();
            }
        }
    };

    @SuppressWarnings({"ConstantConditions"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        pictures = intent.getParcelableArrayListExtra(EXTRA_PICTURES);
        // Falls back to the first picture when the extra is absent.
        currentPosition = intent.getIntExtra(EXTRA_PICTURE_INDEX, 0);
        ButterKnife.bind(this);
        // With a missing or empty list, no pages, adapter or background view are created, and
        // pictureLayouts stays null.
        if (pictures != null && pictures.size() > 0) {
            int len = pictures.size();
            int listLen = 0;
            if (len > 0) {
                listLen = len;
                pictureLayouts = new PictureItemLayout[listLen];
                // Holds len null entries; no titles are filled in.
                String[] mActivatedTitleList = new String[listLen];
                for (int i = 0; i < len; i++) {
                    // Example with 5 pictures: list item 0 goes to pager slot 4 and item 4 to slot
                    // 0. Each layout is given its pager slot, not its list index.
                    int reversedIndex = reversed ? len - i - 1 : i;
                    PictureItemLayout layout = new PictureItemLayout(GalleryActivity.this);
                    layout.setUserInitiative(true);
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    layout.setItem(pictures.get(i), reversedIndex);
                    layout.lazyLoadEnabled = true;
                    pictureLayouts[reversedIndex] = layout;
                }
                // An index at or past the end falls back to 0 before being mirrored. With 5
                // pictures, index 1 becomes pager slot 3.
                currentPosition = currentPosition >= len ? 0 : currentPosition;
                currentPosition = reversed ? len - currentPosition - 1 : currentPosition;
                // Keeps two pages on each side of the current one alive.
                mViewPager.setOffscreenPageLimit(2);
                mViewPager.addOnPageChangeListener(pageChangeListener);
                adapter = new LazyPagerAdapter(mViewPager, currentPosition, mActivatedTitleList, pictureLayouts);
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(currentPosition);
                // Called directly so the counters and caption match the starting page without
                // relying on a page-change callback.
                updatePageInfo(currentPosition);
                mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                backgroundView = new View(this);
                backgroundView.setBackgroundResource(R.color.content_dark_bg);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Inserted at index 0 so the dark background sits beneath the other children of
                // the content layout.
                ViewGroupUtils.addViewSafely(mLayoutContentMain, backgroundView, 0, lp);
                if (getSwipeBackLayout() != null) {
                    getSwipeBackLayout().addSwipeListener(swipeListener);
                    getSwipeBackLayout().setEdgeTrackingEnabled(11);
                }
            }
        }

        // A missing report extra is replaced with a default, so the saver never gets null here.
        ContentExtras contentExtras = (ContentExtras) intent.getSerializableExtra("content_report_params");
        if (null == contentExtras) {
            contentExtras = new ContentExtras();
        }
        // Built even when the list is missing or empty, so onDestroy and onDownload always find a
        // controller. pictures and pictureLayouts may then be null.
        controller = new GalleryPhotoSaver(mDownloadIv, pictures, mViewPager, pictureLayouts, reversed, contentExtras);
        controller.checkPendingSave();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.release();
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().removeSwipeListener(swipeListener);
        }
    }

    private void updatePageInfo(int position) {

        // Mirrors the pager slot back to the list index. With 5 pictures, slot 3 is item 1, shown
        // as page "2".
        int viewPosition = reversed ? pictures.size() - position - 1 : position;

        mTvPage.setText(String.valueOf(viewPosition + 1));
        mTvSum.setText(String.valueOf(pictures != null ? pictures.size() : 0));
        ImageHtmlTag tag = pictures.get(viewPosition);

        // The caption is cleared as well as hidden, so an earlier page's text is never left
        // behind.
        if (tag != null && !TextCheckUtils.isEmpty(tag.getAlt())) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(tag.getAlt());
        } else {
            mTvContent.setVisibility(View.GONE);
            mTvContent.setText("");
        }
    }

    @Override
    public final int getThemeRes() {
        // Translucent full-screen theme, using the night variant in night mode.
        return isNightMode() ? R.style.NewsThemeNight_Translucent_Fullscreen : R.style.NewsTheme_Translucent_Fullscreen;
    }

    @OnClick(R.id.iv_download)
    void onDownload() {
        if (controller == null) return;
        controller.savePhoto(true);
    }

    @OnClick(R.id.iv_close)
    void onClose() {
        finish();
    }

    /**
     * Fades the layers as the swipe-back gesture progresses. It also moves the background and
     * front layer between the content layout and the window's decor view.
     */
    private SwipeBackLayout.OnSwipeListener swipeListener = new SwipeBackLayout.OnSwipeListener() {

        @Override
        public void onScroll(int edgeFlag, float scrollPercent) {
            // Only edge flag 8 drives the fade; other flags are ignored.
            if (edgeFlag != 8) return;
            if (scrollPercent > 1f) {
                scrollPercent = 1f;
            }
            // At 0.5: background 0.25, pager 0.5, front layer 0. The front layer is gone by 0.125
            // and the background by about 0.67. The pager never drops below 0.4.
            backgroundView.setAlpha(Math.max(1 - scrollPercent * 1.5f, 0));
            mViewPager.setAlpha(Math.max(1 - scrollPercent, 0.4f));
            mLayoutFront.setAlpha(Math.max(1 - scrollPercent * 8, 0));
            View mParent = (View) mLayoutFront.getParent();
            // Back at rest, both views return to the content layout if they are still in the decor
            // view.
            if (scrollPercent == 0f) {
                if (mParent != mLayoutContentMain) {
                    // 确保放在UI线程执行
                    ThreadPools.executeOnMain(new Runnable() {

                        @Override
                        public void run() {
                            // The runnable may run after the activity starts finishing; views are
                            // not re-added then.
                            if (isFinishing()) {
                                return;
                            }
                            ViewGroup root = (ViewGroup) getWindow().getDecorView();
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            root.removeView(backgroundView);
                            // The background goes in at index 0 and the front layer is appended
                            // last, so the front layer ends up above the pager.
                            ViewGroupUtils.addViewSafely(mLayoutContentMain, backgroundView, 0, lp);
                            root.removeView(mLayoutFront);
                            ViewGroupUtils.addViewSafely(mLayoutContentMain, mLayoutFront, lp);
                        }
                    });

                }
            } else {
                // When the swipe starts, both views move into the decor view with the background
                // beneath. The parent check keeps this from repeating on every scroll event.
                if (mParent == mLayoutContentMain) {
                    ViewGroup root = (ViewGroup) getWindow().getDecorView();
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mLayoutContentMain.removeView(backgroundView);
                    ViewGroupUtils.addViewSafely(root, backgroundView, 0, lp);
                    mLayoutContentMain.removeView(mLayoutFront);
                    ViewGroupUtils.addViewSafely(root, mLayoutFront, lp);
                }
            }
        }
    };

    @Override
    public final View createContentView() {
        return null;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.gallery_activity;
    }

    @Override
    public final boolean needsStatusBarPlaceholder() {
        return false;
    }
}
