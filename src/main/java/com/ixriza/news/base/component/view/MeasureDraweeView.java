/*
 * A Fresco image view that waits until it is laid out before building its image request, so the
 * decode can be sized to the view. setImageURIMeasure stores the request source and either loads
 * at once or marks a pending load. onLayout then runs that pending load. Drawing adds an overlay
 * hook and an optional full-view mask color over the image.
 */
package com.ixriza.news.base.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixriza.app.framework.imageloder.fresco.OverlayDraweeView;

public class MeasureDraweeView extends OverlayDraweeView {
    /**
     * Source of the last requested URI. loadImageResized reads it, so it must be set by
     * setImageURIMeasure before a load runs.
     */
    private ImageRequestBuilder imageRequestBuilder;

    private PipelineDraweeControllerBuilder controllerBuilder;

    /**
     * Becomes true at the first onLayout and is never reset here.
     */
    private boolean laidOut = false;

    private boolean pendingLoad = false;

    private int maskColor = 0;

    public MeasureDraweeView(Context context) {
        this(context, null);
    }

    public MeasureDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasureDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        controllerBuilder = Fresco.newDraweeControllerBuilder();
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        laidOut = true;
        // A URI was given before the first layout; the view size is now known, so load it.
        if (pendingLoad) {
            loadImageResized();
        }
    }

    /**
     * Takes a color resource id, not a color; an id of zero or less removes the mask.
     */
    public void setMaskColor(int maskColorId) {
        if (maskColorId > 0) {
            this.maskColor = getResources().getColor(maskColorId);
        } else {
            this.maskColor = 0;
        }

        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawOverlay(canvas);

        // Painted last, so the mask covers both the image and the overlay.
        if (maskColor != 0) {
            canvas.drawColor(maskColor);
        }
    }

    /**
     * Display the image at the specified URI and measured to real size
     *
     * @param uriString The URI of the image to decode
     */
    public void setImageURIMeasure(String uriString) {
        setImageURIMeasure(Uri.parse(uriString));
    }

    /**
     * Display the image at the specified {@link Uri} and measured to real size.
     *
     * @param uri    The URI of the image to decode
     */
    public void setImageURIMeasure(Uri uri) {
        imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);

        // Passing the current controller lets Fresco reuse it rather than build a new one.
        controllerBuilder.setCallerContext(null).setOldController(getController());
        if (!laidOut) {
            pendingLoad = true;
        } else {
            loadImageResized();
        }
    }

    private void loadImageResized() {
        if (!laidOut) {
            return;
        }

        int w = getWidth();
        int h = getHeight();
        // (w*h)<<1 is the byte size at 2 bytes per RGB_565 pixel. Above 256000 bytes, the size is
        // scaled to about 128000 pixels with the aspect ratio kept. For example, 800x400 gives
        // ratio 2, h=(int)sqrt(64000)=252 and w=504. A zero width or height skips this branch, so
        // there is no division by zero.
        if ((w * h) << 1 > 256000) {
            double ratio = w * 1.0 / h;
            h = (int) Math.sqrt(128000 / ratio);
            w = (int) (h * ratio);
        }

        imageRequestBuilder.setResizeOptions(ResizeOptions.forDimensions(w, h))
                .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.RGB_565).build());

        controllerBuilder.setImageRequest(imageRequestBuilder.build());

        setController(controllerBuilder.build());
        pendingLoad = false;
    }

    /**
     * Empty hook called from onDraw after the image and before the mask; subclasses override it to
     * paint on the image.
     */
    public void onDrawOverlay(Canvas canvas) {

    }
}
