/*
 * Copies IDs from a serialized file in app storage into shared preferences, but only in the main
 * process. getInstance caches a single instance whose constructor decides once whether this is the
 * main process. restorePreloadData reads a PreloadData from the file if it exists, writes its
 * non-null IDs into the DataReports preferences, and then marks the first launch done.
 * getPreloadFile builds the same path the reader opens.
 */
package com.ixriza.news.base.api.preload;

import android.app.Application;
import android.content.Context;

import com.ixriza.business.framework.base.io.ProcessUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * 负责读取以文件形式缓存的预载数据
 */
public final class PreloadManager {

    /**
     * Set by the first getInstance call and kept for the life of the process.
     */
    private static PreloadManager sInstance;

    public Application application;

    public boolean isMainProcess = true;

    private PreloadManager(Application application) {
        this.application = application;
        // Main process means the current process name equals the package name exactly; any process
        // whose name adds a suffix does not match.
        isMainProcess = ProcessUtils.getCurrentProcessName(this.application)
                .equals(this.application.getPackageName());
    }

    /**
     * The argument is only used on the first call. Later calls return the cached instance and
     * ignore it.
     */
    public static PreloadManager getInstance(Application application) {
        if (sInstance == null) {
            sInstance = new PreloadManager(application);
        }
        return sInstance;
    }

    /**
     * 用于获取并恢复个别进程独有的数据
     *
     * @return 非主进程时返回true，否则返回false
     */
    public final boolean restorePreloadData() {
        // 以下是主进程才需要执行的逻辑，如果不是主进程则直接返回true
        if (isMainProcess) {
            // Without the file nothing is read and the first-launch marker is left unchanged, but
            // the method still returns false.
            if (getPreloadFile(application).exists()) {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(
                            application.getFilesDir().getPath() + File.separator
                                    + "temp_preload_process_data");

                    ObjectInputStream ois = new ObjectInputStream(inputStream);
                    // A stream holding another type throws ClassCastException, which passes the
                    // catches below after the finally block has run.
                    PreloadData data = (PreloadData) ois.readObject();
                    ois.close();

                    // 此处为data的具体解析逻辑
                    if (data != null) {
                        // Each ID is written only when present, so a null field leaves any earlier
                        // stored value as it was.
                        if (data.originalId != null) {
                            application
                                    .getSharedPreferences("DataReports", 0).edit()
                                    .putString("OriginalId", data.originalId).apply();
                        }

                        if (data.adId != null) {
                            application
                                    .getSharedPreferences("DataReports", 0).edit()
                                    .putString("ADID", data.adId).apply();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // 将是否第一次启动的标记值置为false
                    markFirstLaunchDone();
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // Other processes skip the restore entirely and report true.
            return true;
        }
        return false;
    }

    /**
     * Stores the string "false" rather than a boolean under firstLaunch in sub_process_sp, so
     * readers must compare strings.
     */
    private void markFirstLaunchDone() {
        application
                .getSharedPreferences("sub_process_sp", Context.MODE_PRIVATE)
                .edit()
                .putString("firstLaunch", Boolean.FALSE.toString())
                .apply();
    }

    /**
     * Static so callers need no instance. It yields filesDir/temp_preload_process_data, the path
     * restorePreloadData also opens.
     */
    public static File getPreloadFile(Context context) {
        return new File(context.getFilesDir().getPath() + File.separator + "temp_preload_process_data");
    }

}
