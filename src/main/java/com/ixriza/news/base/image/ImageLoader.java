/*
 * Contract for loading an image into an overlay view: bind first, then show a placeholder, then
 * load.
 */
package com.ixriza.news.base.image;

import com.ixriza.app.framework.imageloder.fresco.OverlayDraweeView;

public interface ImageLoader {

    void bind(OverlayDraweeView draweeView, String imageUrl, String thumbnailUrl);

    void showPlaceholder();

    void loadImage(boolean fromHistory);

    boolean isAutoPlay();

}
