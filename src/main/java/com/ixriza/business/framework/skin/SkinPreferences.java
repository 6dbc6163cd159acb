/*
 * Opens the private shared-preferences file "skin_sp", where SkinManager stores its skin flag and
 * text size.
 */
package com.ixriza.business.framework.skin;

import android.content.Context;
import android.content.SharedPreferences;

public final class SkinPreferences {
    public SharedPreferences prefs;

    public SkinPreferences(Context context) {
        this.prefs = context.getSharedPreferences("skin_sp", 0);
    }
}
