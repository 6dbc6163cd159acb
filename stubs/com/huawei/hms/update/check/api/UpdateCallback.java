// Stand-in for the Huawei HMS SDK's UpdateCallback (not served by Maven): only the members this app calls.
package com.huawei.hms.update.check.api;

public interface UpdateCallback {
    void onResult(int resultCode, UpdateInfo info);
}
