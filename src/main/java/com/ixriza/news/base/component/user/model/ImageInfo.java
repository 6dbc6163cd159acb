/*
 * Data holder for one image: its URL with width and height.
 */
package com.ixriza.news.base.component.user.model;

import com.ixriza.business.framework.base.annotation.keep.KeepModel;

@KeepModel
public final class ImageInfo {

  public int height;
  public String url;
  public int width;
}
