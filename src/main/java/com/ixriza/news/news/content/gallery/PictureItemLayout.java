package com.ixriza.news.news.content.gallery;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import android.graphics.drawable.Animatable;
import com.ixriza.app.framework.imageloder.fresco.ZoomableDraweeView;
import com.ixriza.business.framework.base.io.ClickGuard;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.business.framework.base.thread.ThreadPools;
import com.ixriza.business.framework.skin.SkinManager;
import com.ixriza.news.R;
import com.ixriza.news.base.image.FrescoImageLoader;
import com.ixriza.news.base.image.MediaHelper;
import com.ixriza.news.base.ui.component.lazy.LazyLoadView;
import com.ixriza.news.news.content.html.ImageHtmlTag;

/**
 * One gallery page. It loads its picture lazily, shows a retry view on failure, and by default
 * closes the host activity on a single tap.
 */
public class PictureItemLayout extends LazyLoadView implements View.OnClickListener {

    @BindView(R.id.view_mask)
    View mViewMask;
    @BindView(R.id.zoomable_drawee_view)
    ZoomableDraweeView mPhotoDraweeView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.layout_retry)
    View mLayoutRetry;

    private ImageHtmlTag item;
    private int position;
    private MediaHelper mediaHelper;
    private ViewPager viewPager;
    /**
     * Casts the view's context, so the page must be created with an Activity.
     */
    private GestureDetector.SimpleOnGestureListener exitTapListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            ((Activity) getContext()).finish();
            return super.onSingleTapUp(e);
        }
    };

    private GestureDetector.SimpleOnGestureListener tapListener;
    private int screenWidth;

    private boolean userInitiative;

    /**
     * Set by the gallery screens on every page they build; nothing reads it back.
     */
    public boolean lazyLoadEnabled;

    public void setUserInitiative(boolean user) {
        this.userInitiative = user;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public PictureItemLayout(Context context) {
        super(context);
        // In the layout editor nothing is inflated or bound, so every field stays null.
        if (isInEditMode()) return;
        mediaHelper = new FrescoImageLoader(context);
        screenWidth = DeviceUtils.getScreenWidth(context);
        LayoutInflater.from(getContext()).inflate(R.layout.gallery_picture_item, this, true);
        ButterKnife.bind(this);
        mProgressBar = findViewById(R.id.progress_bar);
        // Tap-to-exit stays the default until setOnTapListener replaces it.
        tapListener = exitTapListener;
        mLayoutRetry.setOnClickListener(this);
    }

    public final void setItem(ImageHtmlTag item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public final void loadData() {
        // Pages other than the current one load only on Wi-Fi. With no ViewPager set, every page
        // loads whenever loadData runs.
        if (viewPager != null && viewPager.getCurrentItem() != position && !NetworkUtils.isWifiConnected(getContext())) {
            return;
        }
        loadImage(false);
        final boolean isDefaultSkin = SkinManager.SkinManagerHolder.instance.defaultSkin;
        // the mask is shown only in the night skin
        if ((!isDefaultSkin && mViewMask.isShown()) || (isDefaultSkin && !mViewMask.isShown())) {
            return;
        }
        mViewMask.setVisibility(isDefaultSkin ? GONE : VISIBLE);
    }

    private void loadImage(boolean isFromRetry) {
        String placeHolderUrl = item.getFirstFrameUrl();
        String url = item.getRightUrl();
        // Without a first-frame URL the image goes straight through Fresco. Otherwise mediaHelper
        // loads it with the first frame as placeholder.
        if (TextCheckUtils.isEmpty(placeHolderUrl)) {
            mPhotoDraweeView.setAllowTouchInterceptionWhileZoomed(false);
            ImageHtmlTag img = item;
            DraweeView<?> view = mPhotoDraweeView;
            if (view == null || img == null || img.getRightUrl() == null) {
                return;
            }
            // A retry while offline only shows the retry view again and makes no request.
            if (isFromRetry && !NetworkUtils.isNetworkConnected(getContext())) {
                mLayoutRetry.setVisibility(View.VISIBLE);
                return;
            }
            // Marked loaded before the request so the lazy loader does not start another one.
            // onFailure clears the flag so the page can load again.
            setHasLazyLoad(true);
            mProgressBar.setVisibility(View.VISIBLE);
            mLayoutRetry.setVisibility(View.GONE);
            GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) view.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            // Decodes at most screen width and keeps the aspect ratio. A 2000x1000 image on a
            // 1080-pixel-wide screen is resized to 1080x540.
            int width = Math.min(img.getWidth(), screenWidth);
            int height = (int) (width * (img.getHeight() * 1.0f / img.getWidth()));
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(img.getRightUrl()))
                    .setResizeOptions(ResizeOptions.forDimensions(width, height))
                    .build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(request);
            DraweeController controller = controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo info, Animatable anim) {
                    super.onFinalImageSet(id, info, anim);
                    setHasLazyLoad(true);
                    mProgressBar.setVisibility(View.GONE);
                    mLayoutRetry.setVisibility(View.GONE);
                    mPhotoDraweeView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    setHasLazyLoad(false);
                    mProgressBar.setVisibility(View.GONE);
                    mLayoutRetry.setVisibility(View.VISIBLE);
                    mPhotoDraweeView.setVisibility(View.GONE);
                }
            }).build();
            view.setController(controller);
        } else {
            mPhotoDraweeView.setAllowTouchInterceptionWhileZoomed(false);
            mPhotoDraweeView.setIsLongpressEnabled(false);
            mPhotoDraweeView.setTapListener(tapListener);
            mPhotoDraweeView.getZoomableController().setEnabled(true);
            mPhotoDraweeView.setTag(Byte.valueOf((byte) 1));
            mediaHelper.bind(mPhotoDraweeView, placeHolderUrl, url);
            mediaHelper.showPlaceholder();
            mediaHelper.loadImage(userInitiative);
        }
    }

    /**
     * Applied at once, and again each time this page is attached to a window.
     */
    public void setOnTapListener(GestureDetector.SimpleOnGestureListener listener) {
        this.tapListener = listener;
        applyTapListener();
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) return;
        if (v == mLayoutRetry) {
            // isFromRetry makes an offline attempt show the retry view instead of requesting.
            loadImage(true);
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the current tapListener after every attach.
        ThreadPools.executeOnMain(new Runnable() {
            @Override
            public void run() {
                applyTapListener();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void applyTapListener() {
        if (mPhotoDraweeView != null) {
            mPhotoDraweeView.setTapListener(tapListener);
        }
    }
}
