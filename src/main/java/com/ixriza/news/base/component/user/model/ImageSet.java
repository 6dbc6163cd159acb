/*
 * Three size variants of one image; any of them stays null if never set.
 */
package com.ixriza.news.base.component.user.model;

import com.ixriza.business.framework.base.annotation.keep.KeepModel;

@KeepModel
public class ImageSet {

  public ImageInfo low;
  public ImageInfo medium;
  public ImageInfo original;
}
