package com.ixriza.news.settings.messagecenter.model;

import com.ixriza.business.framework.base.annotation.model.ResponseModel;
import com.ixriza.news.base.paging.BaseListData;

/**
 * One page of message/getMessageList: the messages, built on BaseListData.
 */
@ResponseModel
public class MessageCenterPresenter extends BaseListData<MessageItem> {
}
