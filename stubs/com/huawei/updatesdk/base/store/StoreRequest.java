// Stand-in for the Huawei update SDK's StoreRequest (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.base.store;

import com.huawei.updatesdk.core.request.BaseRequest;

public class StoreRequest extends BaseRequest {
    public String storeApi;
    public String method;
    public String version;
}
