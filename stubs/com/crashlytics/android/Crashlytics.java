// Stand-in for Crashlytics (not served by Maven): only the members this app calls.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** No crash reporting backend here: the kit does nothing once started. */
public class Crashlytics extends Kit {
}
