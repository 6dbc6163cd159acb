package com.ixriza.business.framework.alive;

import android.app.Activity;

/**
 * The keep-alive activity KeepAliveManager may hold a weak reference to.
 */
public class KeepLiveActivity extends Activity {
}
