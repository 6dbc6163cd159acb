package com.ixriza.news.news.board.data;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * <p>热门聚合</p>
 */
@TypeAnnotationB
public class HotSpotInfo extends ContentListInfo {

}
