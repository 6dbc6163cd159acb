/*
 * Startup task that loads the advertising ID and fills SystemStats with formatted texts. These
 * cover total storage, total memory and used-memory percentage, converting byte counts to
 * gigabytes and to a percent.
 */
package com.ixriza.news.base.common;

import android.content.Context;

import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.news.base.api.startup.StartupTask;

/**
 * 收集系统的运行环境数据
 */
public final class SystemStatsCollector implements StartupTask {

    private Context context;

    public SystemStatsCollector(Context context) {
        this.context = context;
    }

    @Override
    public final void preload(Context context) {
        // Uses the context passed to preload, while available memory below is read through the
        // constructor's context.
        AdvertisingIdManager.InstanceHolder.getInstance().load(context);

        // 总内存
        long totalMemory = DeviceUtils.getTotalMemory();
        SystemStats.totalStorageText = DeviceUtils
                .formatDecimal(DeviceUtils.getExternalStorageTotal() * 1.0f
                        / (1024 * 1024 * 1024));
        // Float division by 1073741824 (1024^3, within int range) turns bytes into GiB. For
        // example, 4294967296 bytes gives 4.0.
        SystemStats.totalMemoryText = DeviceUtils
                .formatDecimal(totalMemory * 1.0f / (1024 * 1024 * 1024));
        // A total of 4 GiB with 1 GiB available gives 75.0 before formatting and the appended %. A
        // total of zero yields a non-finite float, not an exception.
        SystemStats.usedPercentText = DeviceUtils
                .formatDecimal((totalMemory - DeviceUtils.getAvailMemory(this.context))
                        * 100f / totalMemory)
                + "%";
    }
}
