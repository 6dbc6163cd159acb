// Stand-in for the Facebook Audience Network SDK's internal native ad adapter (the SDK ships it
// under this obfuscated name; not served by Maven). The app's listener interface only names it,
// so it has no members.
package com.facebook.ads.internal.adapters;

public abstract class o {
}
