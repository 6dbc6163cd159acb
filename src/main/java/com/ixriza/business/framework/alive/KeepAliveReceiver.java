/*
 * Empty abstract base for receivers; subclasses must still implement onReceive.
 */
package com.ixriza.business.framework.alive;

import android.content.BroadcastReceiver;

public abstract class KeepAliveReceiver extends BroadcastReceiver {
}
