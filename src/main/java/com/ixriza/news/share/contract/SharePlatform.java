/*
 * Hooks the share dispatcher calls to launch share screens and report analytics. ShareDispatcher
 * keeps one implementation in a static field and skips every call while that field is null.
 */
package com.ixriza.news.share.contract;

import android.app.Activity;

import com.ixriza.news.share.dispatch.ShareEventInfo;
import com.ixriza.news.share.payload.ShareContent;
import com.ixriza.news.share.platform.ShareItem;

public interface SharePlatform {

	/**
	 * Called by the dispatcher just before it opens its own share screen for a specific channel.
	 */
	public void launch(Activity activity);

	/**
	 * 上传数据业务埋点+上报
	 * @param dynamicParams contentId, contentType等动态参数
	 */
	public void launchWithEvent(Activity activity, ShareEventInfo dynamicParams);

    /**
     * 根据content不同的内容区分启动不同的模块
     * @param dynamicParams contentId, contentType等动态参数
     */
    public void launchWithContent(Activity activity, ShareContent content, ShareEventInfo dynamicParams);


    /**
     * 记录分享事件
     */
    public void recordShare(ShareEventInfo dynamicParams, ShareItem sourceItem);

    /**
     * 上报业务埋点
     */
    public void reportEvent(ShareEventInfo dynamicParams);

    /**
     * 分享到某个渠道，上报业务埋点
     */
    public void reportEventTo(ShareEventInfo dynamicParams, ShareItem sourceItem);
}
