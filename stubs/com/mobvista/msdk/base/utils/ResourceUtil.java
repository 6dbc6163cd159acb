// Stand-in for the Mobvista SDK's ResourceUtil (not served by Maven): only the members this app
// calls. It finds a resource of the app by name and type; 0 when there is none.
package com.mobvista.msdk.base.utils;

import android.content.Context;

public final class ResourceUtil {
    public static int getRes(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
