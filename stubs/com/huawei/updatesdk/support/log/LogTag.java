// Stand-in for the Huawei update SDK's LogTag (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.support.log;

public final class LogTag {
    public static String getPrefix() {
        return "UpdateSdk";
    }
}
