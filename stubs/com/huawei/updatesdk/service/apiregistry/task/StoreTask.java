// Stand-in for the Huawei update SDK's StoreTask (not served by Maven): only the members this app calls. The app store is not
// rebuilt: the task answers, on the executor, with a reply whose responseCode says the store
// could not be reached.
package com.huawei.updatesdk.service.apiregistry.task;

import com.huawei.updatesdk.core.request.BaseRequest;
import com.huawei.updatesdk.framework.service.store.bean.ResponseBean;
import com.huawei.updatesdk.framework.service.store.bean.ResponseCallback;

import java.util.concurrent.Executor;

public class StoreTask {
    /**
     * The responseCode of a reply that never reached the store.
     */
    public static final int NO_CONNECTION = 1;

    private final BaseRequest request;
    private final ResponseCallback callback;

    public StoreTask(BaseRequest request, ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public void executeTask(Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ResponseBean response = new ResponseBean();
                response.responseCode = NO_CONNECTION;
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }
}
