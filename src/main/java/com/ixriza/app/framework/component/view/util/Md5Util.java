/*
 * Computes the MD5 digest of a string's bytes and returns it as 32 lowercase hexadecimal
 * characters, or an empty string if digesting throws.
 */
package com.ixriza.app.framework.component.view.util;

import java.security.MessageDigest;

public final class Md5Util {

    @SuppressWarnings("all")
    public static String md5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] b = md5.digest(str.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                int v = b[i];
                // Java bytes are signed, so adding 256 maps -1 to 255; a zero is padded in front
                // of values below 16, so 10 prints "0a" and every byte gives exactly two digits.
                if (v < 0)
                    v += 256;
                if (v < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(v));
            }
            return sb.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
