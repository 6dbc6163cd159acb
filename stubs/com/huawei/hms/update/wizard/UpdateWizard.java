// Stand-in for the Huawei HMS SDK's UpdateWizard (not served by Maven): only the members this app calls. A result is delivered
// on the main thread through the package's ResultDispatcher.
package com.huawei.hms.update.wizard;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.update.check.api.UpdateCallback;
import com.huawei.hms.update.check.api.UpdateInfo;

public class UpdateWizard {

    /**
     * The app the update check is for.
     */
    public UpdateBean updateBean;

    static void dispatchResult(UpdateCallback callback, int resultCode, UpdateInfo info) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new ResultDispatcher(callback, resultCode, info));
        }
    }

    public static class UpdateBean {
        private final String packageName;
        private final int versionCode;

        public UpdateBean(String packageName, int versionCode) {
            this.packageName = packageName;
            this.versionCode = versionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
