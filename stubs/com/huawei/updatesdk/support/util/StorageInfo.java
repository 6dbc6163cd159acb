// Stand-in for the Huawei update SDK's StorageInfo (not served by Maven): only the members this app calls.
package com.huawei.updatesdk.support.util;

public class StorageInfo {
    public String path;
    public long freeSpace;
}
