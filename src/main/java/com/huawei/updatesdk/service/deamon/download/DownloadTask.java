package com.huawei.updatesdk.service.deamon.download;

import com.huawei.updatesdk.framework.service.download.task.BaseDownloadTask;

/**
 * 当前类仅做继承父类，无实现逻辑
 */
public final class DownloadTask extends BaseDownloadTask {
}
