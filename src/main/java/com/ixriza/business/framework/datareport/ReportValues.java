/*
 * Replaces null or empty strings with "-1", so report fields never carry null or empty text.
 */
package com.ixriza.business.framework.datareport;

import android.text.TextUtils;

final class ReportValues {

    static String valueOrDefault(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return "-1";
        }
        return extra;
    }
}
