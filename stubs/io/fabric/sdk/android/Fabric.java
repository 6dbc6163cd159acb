// Stand-in for Fabric (not served by Maven): only the members this app calls.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** No Fabric services here: with() only keeps the kits it was given. */
public final class Fabric {

    private static final List<Kit> kits = new ArrayList<>();

    public static synchronized void with(Context context, Kit... toStart) {
        for (Kit kit : toStart) {
            if (!kits.contains(kit)) {
                kits.add(kit);
            }
        }
    }
}
