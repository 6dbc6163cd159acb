// Stand-in for the Huawei HMS SDK's UpdateInfo (not served by Maven): only the members this app calls.
package com.huawei.hms.update.check.api;

public class UpdateInfo {
    public final String packageName;
    public final int versionCode;
    public final String baseUrl;
    public final int fileSize;
    public final String sha256;

    public UpdateInfo(String packageName, int versionCode, String baseUrl, int fileSize, String sha256) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.baseUrl = baseUrl;
        this.fileSize = fileSize;
        this.sha256 = sha256;
    }
}
