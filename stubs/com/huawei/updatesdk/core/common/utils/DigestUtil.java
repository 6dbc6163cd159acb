// Stand-in for the Huawei update SDK's DigestUtil (not served by Maven): only the members this app calls. The SHA-256 digest.
package com.huawei.updatesdk.core.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            return new byte[0];
        }
    }
}
