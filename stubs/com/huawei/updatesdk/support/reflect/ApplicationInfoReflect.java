// Stand-in for the Huawei update SDK's ApplicationInfoReflect (not served by Maven): only the members this app calls. It reads
// the vendor fields of ApplicationInfo by reflection; null where the system has none.
package com.huawei.updatesdk.support.reflect;

import android.content.pm.ApplicationInfo;

import java.lang.reflect.Field;

public final class ApplicationInfoReflect {
    /**
     * ApplicationInfo.FLAG_UPDATED_SYSTEM_APP style mask the vendor adds, or null.
     */
    public static Integer getFlagMask() {
        try {
            Field field = ApplicationInfo.class.getField("FLAG_UPDATED_SYSTEM_APP");
            return field.getInt(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static Field getHwFlagsField() {
        try {
            return ApplicationInfo.class.getField("hwFlags");
        } catch (Exception e) {
            return null;
        }
    }
}
