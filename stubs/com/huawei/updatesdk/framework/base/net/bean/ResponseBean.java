// Stand-in for the Huawei update SDK's net ResponseBean (not served by Maven): only the members this app calls. It is a store
// ResponseBean, so a parsed reply reaches the store callbacks.
package com.huawei.updatesdk.framework.base.net.bean;

public class ResponseBean extends com.huawei.updatesdk.framework.service.store.bean.ResponseBean {
    public int rtnCode;
}
