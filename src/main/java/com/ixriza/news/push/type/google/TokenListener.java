package com.ixriza.news.push.type.google;

/**
 * @Description: Google Token监听类
 */
public interface TokenListener {

    /**
     * 获取token回调
     */
    void onTokenChanged(String token);
}
