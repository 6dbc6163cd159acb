// Stand-in for the Huawei update SDK's store ResponseBean (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.framework.service.store.bean;

public class ResponseBean {
    public int responseCode;
    public int resultCode;
}
