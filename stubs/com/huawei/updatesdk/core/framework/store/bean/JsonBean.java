// Stand-in for the Huawei update SDK's JsonBean (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.core.framework.store.bean;

public class JsonBean {
}
