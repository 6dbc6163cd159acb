// Stand-in for Tencent VasSonic's SonicConfig (not served by Maven): only the members this app calls.
package com.tencent.sonic.sdk;

/**
 * Engine-wide settings; the app uses the defaults.
 */
public class SonicConfig {

    SonicConfig() {
    }

    public static class Builder {
        private final SonicConfig target = new SonicConfig();

        public SonicConfig build() {
            return target;
        }
    }
}
