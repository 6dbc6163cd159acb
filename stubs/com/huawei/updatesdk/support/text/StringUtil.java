// Stand-in for the Huawei update SDK's StringUtil (not served by Maven): only the members this app calls. UTF-8 bytes.
package com.huawei.updatesdk.support.text;

import java.nio.charset.StandardCharsets;

public final class StringUtil {
    public static byte[] getBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
