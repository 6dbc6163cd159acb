// Stand-in for the AdMob AppLovin mediation adapter's ApplovinAdapter (not served by Maven Central): only named as the extras key.
package com.applovin.mediation;

public final class ApplovinAdapter {
}
