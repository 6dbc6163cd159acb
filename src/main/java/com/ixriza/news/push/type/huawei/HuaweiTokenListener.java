package com.ixriza.news.push.type.huawei;

/**
 * @Description: 华为token 监听类
 */
public interface HuaweiTokenListener {

    /**
     * 获取Token回调
     */
    void onToken(String token);
}
