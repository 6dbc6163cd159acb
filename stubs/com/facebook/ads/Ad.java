// Stand-in for the Facebook Audience Network SDK's Ad (not served by Maven Central): only the members this app calls; no ad is ever filled.
package com.facebook.ads;

public interface Ad {
}
