package com.ixriza.news.answer.api.share;

import android.app.Activity;

import com.ixriza.news.answer.business.share.ShareInfo;
import com.ixriza.news.base.common.ShareChannel;

/**
 * Implemented by ShareManager, which forwards show to its delegate when one is set.
 */
public interface ShareHandler {

    /**
     * 调起share
     * @param activity Activity
     * @param shareChannel 分享的渠道
     * @param info 分享的信息
     */
    void show(Activity activity, ShareChannel shareChannel, ShareInfo info, ShareListener listener);
}
