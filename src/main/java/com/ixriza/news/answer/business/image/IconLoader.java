/*
 * Supplies the three answer-game images named by AnswerLogo: the entry icon, the homepage icon and
 * the homepage background. prefetchIcons pulls each configured URL into Fresco's disk cache.
 * setIcon later shows that image only if it is already cached, and otherwise shows the bundled
 * fallback drawable. Both read the answer config from AppConfigHolder on each call, and in setIcon
 * a missing config, image info or URL ends in the fallback.
 */
package com.ixriza.news.answer.business.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.api.model.AnswerConfig;
import com.ixriza.news.answer.api.model.ImageInfo2;
import com.ixriza.news.answer.api.service.config.AppConfigHolder;
import com.ixriza.news.base.util.ImageUtils;

/**
 * 图标加载器
 */
public final class IconLoader {

    /**
     * 把图标预加载到本地缓存
     */
    public static void prefetchIcons() {
        // With no answer config nothing is prefetched; each image whose info is null is skipped,
        // and prefetchImage skips empty URLs.
        AnswerConfig config = AppConfigHolder.ConfigAccessor.getInstance().commonParams.getAnswerConfig();
        if (config == null) {
            return;
        }

        ImageInfo2 imageInfo;
        imageInfo = config.getIcon();
        if (imageInfo != null) {
            prefetchImage(imageInfo.getUrl());
        }
        imageInfo = config.getHomepageIcon();
        if (imageInfo != null) {
            prefetchImage(imageInfo.getUrl());
        }
        imageInfo = config.getHomepageImage();
        if (imageInfo != null) {
            prefetchImage(imageInfo.getUrl());
        }
    }

    /**
     * @param targetView The target view. Could be ImageView, FrameLayout, etc.
     *                   If it's a ImageView, it will be sent to {@link ImageView#setImageBitmap(Bitmap)}
     *                   If it's a View, it will be sent to {@link View#setBackground(android.graphics.drawable.Drawable)}
     * @param logo       Logo/Icon identifier, one of the {@link AnswerLogo} values
     */
    public static void setIcon(final View targetView, int logo) {
        // Each logo reads the config fresh and pairs one config image with its own bundled
        // fallback; a logo value outside these three leaves the view untouched.
        AnswerConfig config;
        if (logo == AnswerLogo.ENTRY_ICON) {
            config = AppConfigHolder.ConfigAccessor.getInstance().commonParams.getAnswerConfig();
            if (config == null) {
                setFallbackIcon(targetView, R.drawable.qa_enter_icon);
                return;
            } else {
                setIconFromUrl(config.getIcon(), targetView, R.drawable.qa_enter_icon);
                return;
            }
        } else if (logo == AnswerLogo.HOMEPAGE_ICON) {
            config = AppConfigHolder.ConfigAccessor.getInstance().commonParams.getAnswerConfig();
            if (config == null) {
                setFallbackIcon(targetView, R.drawable.activity_main_page_icon);
                return;
            } else {
                setIconFromUrl(config.getHomepageIcon(), targetView, R.drawable.activity_main_page_icon);
                return;
            }
        } else if (logo == AnswerLogo.HOMEPAGE_IMAGE) {
            config = AppConfigHolder.ConfigAccessor.getInstance().commonParams.getAnswerConfig();
            if (config == null) {
                setFallbackIcon(targetView, R.drawable.activity_main_page_default_bg);
                return;
            } else {
                setIconFromUrl(config.getHomepageImage(), targetView, R.drawable.activity_main_page_default_bg);
                return;
            }
        }
    }

    private static void setIconFromUrl(final ImageInfo2 imageInfo, final View targetView, final int fallbackResId) {
        if (imageInfo == null) {
            setFallbackIcon(targetView, fallbackResId);
            return;
        }

        String url = imageInfo.getUrl();
        if (TextUtils.isEmpty(url)) {
            setFallbackIcon(targetView, fallbackResId);
            return;
        }

        final Uri uri = Uri.parse(url);
        // An image not yet in cache shows the fallback and starts no load, so the picture only
        // appears on a later call once the cache holds it.
        if (!ImageUtils.isCached(uri)) {
            setFallbackIcon(targetView, fallbackResId);
            return;
        }

        // A null bitmap or a failure falls back to the bundled drawable.
        ImageUtils.loadBitmap(targetView.getContext(), uri, new ImageUtils.ImageCallback() {
            @Override
            public void onSuccess(Bitmap srcBitmap) {
                if (srcBitmap == null) {
                    setFallbackIcon(targetView, fallbackResId);
                    return;
                }

                // The view gets a copy with the same config and mutability, not the callback's
                // bitmap itself.
                Bitmap destBitmap = srcBitmap.copy(srcBitmap.getConfig(),
                        srcBitmap.isMutable());

                if (targetView != null) {
                    // An ImageView takes the bitmap as its content; any other view gets it as a
                    // background wrapped in a BitmapDrawable built with the view's resources.
                    if (targetView instanceof ImageView) {
                        ((ImageView) targetView).setImageBitmap(destBitmap);
                    } else {
                        targetView.setBackground(new BitmapDrawable(targetView.getResources(), destBitmap));
                    }
                }
            }

            @Override
            public void onFailure() {
                setFallbackIcon(targetView, fallbackResId);
            }
        });

    }

    /**
     * Does nothing for a null view; an ImageView gets the drawable as content and any other view
     * gets it as background, matching how loaded bitmaps are applied.
     */
    static void setFallbackIcon(View targetView, int fallbackResId) {
        if (targetView == null) {
            return;
        }
        if (targetView instanceof ImageView) {
            ((ImageView) targetView).setImageResource(fallbackResId);
        } else {
            targetView.setBackgroundResource(fallbackResId);
        }
    }

    private static void prefetchImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // prefetchToDiskCache stores the encoded image in Fresco's disk cache without decoding it
        // into memory.
        ImageRequest p = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        ImagePipeline ip = Fresco.getImagePipeline();
        DataSource<Void> ds = ip.prefetchToDiskCache(p, null);
        // All subscriber callbacks are empty, so success and failure are ignored;
        // CallerThreadExecutor runs them on whichever thread delivers the result.
        ds.subscribe(new DataSubscriber<Void>() {
            @Override
            public void onNewResult(DataSource<Void> dataSource) {
            }

            @Override
            public void onFailure(DataSource<Void> dataSource) {
            }

            @Override
            public void onCancellation(DataSource<Void> dataSource) {
            }

            @Override
            public void onProgressUpdate(DataSource<Void> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }
}
