package com.ixriza.news.push.type.huawei.common;

/**
 * @Description: 华为Connect结果监听类
 */
public abstract class AbstractConnectionResultListener implements ConnectionResultListener {

}
