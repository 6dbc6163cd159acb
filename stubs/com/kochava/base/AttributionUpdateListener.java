// Stand-in for the Kochava SDK's AttributionUpdateListener (not served by Maven): only the members this app calls.
package com.kochava.base;

public interface AttributionUpdateListener {
    void onAttributionUpdated(String attribution);
}
