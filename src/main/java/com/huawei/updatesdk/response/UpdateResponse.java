/*
 * A response bean whose toString prints the class name with the inherited responseCode and rtnCode
 * fields. The message and detail fields are left out of that text.
 */
package com.huawei.updatesdk.response;

import com.huawei.updatesdk.framework.base.net.bean.ResponseBean;

public class UpdateResponse
    extends
        ResponseBean {

    public String message = null;

    private String detail = null;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName()).append(" {\n");
        sb.append("\tresponseCode: ").append(responseCode).append("\n");
        sb.append("\trtnCode_: ").append(rtnCode).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
