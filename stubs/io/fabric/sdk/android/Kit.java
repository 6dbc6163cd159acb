// Stand-in for Fabric's Kit (not served by Maven): only the members this app calls.
package io.fabric.sdk.android;

/** A component Fabric starts. */
public abstract class Kit {
}
