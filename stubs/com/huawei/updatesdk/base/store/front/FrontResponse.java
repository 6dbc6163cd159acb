// Stand-in for the Huawei update SDK's FrontResponse (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.base.store.front;

import com.huawei.updatesdk.framework.base.net.bean.ResponseBean;

public class FrontResponse extends ResponseBean {
}
