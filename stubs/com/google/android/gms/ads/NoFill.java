// Part of the Google Mobile Ads stand-in (not served by Maven Central): the one "no fill" answer its loaders give.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers every request of this stand-in with "no fill", on the main thread as the SDK does. */
final class NoFill {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void answer(final AdListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    private NoFill() {
    }
}
