// Stand-in for the AdMob AppLovin mediation adapter's AppLovinExtras (not served by Maven Central): only the members this app calls.
package com.applovin.mediation;

public final class AppLovinExtras {

    public static class Builder {
        public boolean muteAudio;

        public Builder setMuteAudio(boolean muteAudio) {
            this.muteAudio = muteAudio;
            return this;
        }
    }
}
