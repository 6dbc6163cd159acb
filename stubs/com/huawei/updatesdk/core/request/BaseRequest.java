// Stand-in for the Huawei update SDK's BaseRequest (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.core.request;

import com.huawei.updatesdk.core.framework.store.bean.JsonBean;

public class BaseRequest extends JsonBean {
    /**
     * Runs the request on the dedicated executor instead of the common one.
     */
    public boolean useDedicatedExecutor;
}
