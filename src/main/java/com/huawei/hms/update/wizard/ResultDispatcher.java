/*
 * Wraps one callback call as a Runnable, so a result code and its update info (null for failure
 * codes) can be delivered by whoever runs it.
 */
package com.huawei.hms.update.wizard;

import com.huawei.hms.update.check.api.UpdateCallback;
import com.huawei.hms.update.check.api.UpdateInfo;

final class ResultDispatcher implements Runnable {

    final UpdateCallback callback;

    final int resultCode;

    final UpdateInfo result;

    ResultDispatcher(UpdateCallback callback, int resultCode, UpdateInfo result) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.result = result;
    }

    @Override
    public final void run() {
        // Passes the stored values on unchanged; callback must be non-null.
        callback.onResult(resultCode, result);
    }
}
