package com.ixriza.news.base.image;

/**
 * The name the gallery uses for ImageLoader.
 */
public interface MediaHelper extends ImageLoader {
}
