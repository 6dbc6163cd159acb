// Stand-in for the Huawei update SDK's SHA256 (not served by Maven): only the members this app calls. Bytes as lower-case hex.
package com.huawei.updatesdk.core.common.utils.hash;

public final class SHA256 {
    public static String getHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
