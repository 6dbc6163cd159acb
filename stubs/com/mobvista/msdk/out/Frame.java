// Stand-in for the Mobvista MSDK's Frame (vendor repository only): only the members this app calls; no ad is ever filled.
package com.mobvista.msdk.out;

public class Frame {
}
