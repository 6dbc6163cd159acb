package com.ixriza.news.news.content.video2.play.render;

import android.content.Context;
import android.view.TextureView;

/**
 * TextureView that keeps the video's aspect ratio: it fits videoWidth x videoHeight inside the
 * space it is given. Until both are known it takes the whole space.
 */
public class ResizeableTextureView extends TextureView {
    public int videoWidth;
    public int videoHeight;

    public ResizeableTextureView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
