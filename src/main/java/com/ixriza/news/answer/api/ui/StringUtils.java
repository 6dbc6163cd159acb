/*
 * Maps a null or empty string to the text "-1" and returns any other string unchanged.
 */
package com.ixriza.news.answer.api.ui;

import android.text.TextUtils;

public final class StringUtils {

    /**
     * 为空返回默认值 "-1"
     * @param str 判断是否为空的字符串
     * @return 返回字符串
     */
    public static String defaultIfEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            return "-1";
        } else {
            return str;
        }
    }
}
