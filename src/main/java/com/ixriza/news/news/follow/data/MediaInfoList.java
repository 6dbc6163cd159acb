/*
 * Response model for a paged list of MediaInfo items. All of its behaviour comes from
 * BaseListData.
 */
package com.ixriza.news.news.follow.data;

import com.ixriza.business.framework.base.annotation.model.ResponseModel;
import com.ixriza.news.base.paging.BaseListData;

@ResponseModel
public class MediaInfoList extends BaseListData<MediaInfo>{
}
