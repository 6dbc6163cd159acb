/*
 * Loads a possibly animated image into an OverlayDraweeView with Fresco, showing a GIF-labelled
 * overlay until the full image is fetched. Callers bind a view and two URLs first, since
 * showPlaceholder and loadImage use the view, URIs and hierarchy stored there. showPlaceholder
 * puts up only a low-resolution request from imageUri plus the overlay, and loadImage may later
 * swap in a controller that also requests thumbnailUri, depending on network state and cache. When
 * the final image arrives, AutoPlayListener starts its animation if the view's tag asks for
 * autoplay.
 */
package com.ixriza.news.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixriza.app.framework.imageloder.fresco.OverlayDraweeView;
import com.ixriza.app.framework.imageloder.fresco.ProgressDrawable;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.news.base.util.ImageUtils;

public final class FrescoImageLoader implements ImageLoader {
    /**
     * Replaced on each bind; the listener and both load methods act on whichever view was bound
     * last.
     */
    OverlayDraweeView draweeView;
    private Context context;
    private ProgressDrawable progressDrawable;
    private ProgressDrawable placeholderDrawable;
    private Uri imageUri, thumbnailUri;
    private AutoPlayListener controllerListener;
    private ImageDecodeOptions decodeOptions;
    private GenericDraweeHierarchy hierarchy;


    public FrescoImageLoader(Context context) {
        this.context = context;
        placeholderDrawable = new ProgressDrawable(context);
        progressDrawable = new ProgressDrawable(context);
        initGifPlaceholder(placeholderDrawable);
        initGifPlaceholder(progressDrawable);

        controllerListener = new AutoPlayListener();
        // RGB_565 decoding uses two bytes per pixel instead of four, halving decoded bitmap memory
        // and dropping alpha.
        decodeOptions = ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public void bind(OverlayDraweeView draweeView, String imageUrl, String thumbnailUrl) {
        this.draweeView = draweeView;
        // Empty or null URLs become null URIs, which makes loadImage do nothing.
        this.imageUri = TextUtils.isEmpty(imageUrl) ? null : Uri.parse(imageUrl);
        this.thumbnailUri = TextUtils.isEmpty(thumbnailUrl) ? null : Uri.parse(thumbnailUrl);

        hierarchy = draweeView.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    }

    private static void initGifPlaceholder(ProgressDrawable drawable) {
        drawable.updateTextSize();
        drawable.text = "GIF";
        drawable.resetRadius();
    }

    private final class AutoPlayListener extends BaseControllerListener {

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, (ImageInfo) imageInfo, animatable);
            // Starts only an animation that is not already running and only for autoplay views;
            // the overlay is removed then so it does not cover the playing image.
            if (animatable != null && isAutoPlay() && !animatable.isRunning()) {
                animatable.start();
                if (draweeView.hasOverlay()) {
                    draweeView.setOverlayDrawable(null);
                }
            }
        }
    }

    @Override
    public void showPlaceholder() {
        // Only a low-resolution request is set, so nothing beyond imageUri is fetched until
        // loadImage runs.
        ImageRequest lowResRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)
                .setImageDecodeOptions(decodeOptions).build();

        // Passing the old controller lets Fresco reuse it rather than build a new one.
        DraweeController controller = ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())).setLowResImageRequest(lowResRequest).build();
        draweeView.setController(controller);
        draweeView.setOverlayDrawable(placeholderDrawable);

        hierarchy.setProgressBarImage(null);
    }


    @Override
    public void loadImage(boolean fromHistory) {
        if (imageUri != null && thumbnailUri != null) {
            // Without a network connection nothing changes and the placeholder stays up.
            if (!NetworkUtils.isNetworkConnected(context)) return;

            // If thumbnailUri is already cached, the image is shown at once on any connected
            // network.
            if (ImageUtils.isCached(thumbnailUri)) {
                Uri smallUri = imageUri;
                Uri bigUri = thumbnailUri;
                ImageRequest lowResRequest = ImageRequestBuilder.newBuilderWithSource(smallUri).setImageDecodeOptions
                        (decodeOptions).build();
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(bigUri)
                        .setImageDecodeOptions(decodeOptions).build();

                DraweeController controller = Fresco.newDraweeControllerBuilder().setLowResImageRequest(lowResRequest)
                        .setImageRequest(request).setControllerListener(controllerListener).setOldController(draweeView
                                .getController()).build();
                draweeView.setController(controller);
                draweeView.setOverlayDrawable(null);
            } else {
                // Otherwise the download starts only on Wi-Fi or when fromHistory is true, and
                // only while the overlay is showing; for example, on mobile data with fromHistory
                // false the placeholder stays.
                if (NetworkUtils.isWifiConnected(context) || fromHistory) {
                    Uri bigUri = thumbnailUri;
                    Uri smallUri = imageUri;
                    if (draweeView.hasOverlay()) {
                        // Starts the progress bar at one hundredth of its max before the request
                        // begins.
                        progressDrawable.progress = progressDrawable.max / 100;
                        progressDrawable.invalidateSelf();
                        hierarchy.setProgressBarImage(progressDrawable);

                        ImageRequest lowResRequest = ImageRequestBuilder.newBuilderWithSource(smallUri).setImageDecodeOptions
                                (decodeOptions).build();
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(bigUri)
                                .setImageDecodeOptions(decodeOptions).build();

                        DraweeController controller = Fresco.newDraweeControllerBuilder().setLowResImageRequest(lowResRequest)
                                .setImageRequest(request).setControllerListener(controllerListener)
                                .setOldController(draweeView.getController()).build();
                        draweeView.setController(controller);
                        draweeView.setOverlayDrawable(null);
                    }
                }
            }
        }
    }

    @Override
    public boolean isAutoPlay() {
        // The tag must be a Byte, and bit 0 set means autoplay: a tag of 3 gives 3 & 1 = 1 and
        // true, while a tag of 2 gives false.
        return draweeView != null && draweeView.getTag() != null && (((Byte) draweeView.getTag()) & 0x1) == 1;
    }

}
