/*
 * Marker for activities that SkinLifecycleCallbacks leaves unskinned.
 */
package com.ixriza.business.framework.skin;

public interface SkinMarker {
}
