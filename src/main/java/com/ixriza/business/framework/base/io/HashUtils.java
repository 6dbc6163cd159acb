package com.ixriza.business.framework.base.io;

import com.ixriza.app.framework.component.view.util.Md5Util;

public final class HashUtils {

    /**
     * 32 lower-case hex characters.
     */
    public static String md5(String text) {
        return Md5Util.md5(text);
    }

    /**
     * The digest used for request signatures and file names (MD5, as md5).
     */
    public static String hash(String text) {
        return Md5Util.md5(text);
    }
}
