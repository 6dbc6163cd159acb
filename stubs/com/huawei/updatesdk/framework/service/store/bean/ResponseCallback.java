// Stand-in for the Huawei update SDK's ResponseCallback (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.framework.service.store.bean;

public interface ResponseCallback {
    void onResponse(ResponseBean response);
}
