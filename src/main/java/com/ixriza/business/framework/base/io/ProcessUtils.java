/*
 * Finds the name of the current process. It first searches ActivityManager's list of running
 * processes for this pid, then falls back to /proc/self/cmdline.
 */
package com.ixriza.business.framework.base.io;

import android.app.ActivityManager;
import android.content.Context;

import java.io.FileInputStream;
import java.util.List;

public final class ProcessUtils {

    /**
     * The name of the process this code runs in, or "" when it cannot be found.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // Only the entry whose pid matches this process counts.
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        try {
            FileInputStream in = new FileInputStream("/proc/self/cmdline");
            try {
                // cmdline holds NUL-separated arguments, so the name ends at the first zero byte.
                // At most 256 bytes are read; a read of nothing (-1) leaves len at 0 and gives "".
                byte[] buffer = new byte[256];
                int n = in.read(buffer);
                int len = 0;
                while (len < n && buffer[len] != 0) {
                    len++;
                }
                return new String(buffer, 0, len, "UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
