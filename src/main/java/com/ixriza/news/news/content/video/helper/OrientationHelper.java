/*
 * Turns raw sensor angles into one of four device positions. It reports a requested screen
 * orientation to a listener once the device has stayed in one position for more than 1500 ms.
 * enable builds, once, an OrientationEventListener whose callback classifies each angle with
 * orientationFromAngle, restarts the timer when the position changes and accumulates elapsed time
 * while it holds. The callback reports only when the mapped state differs from the last one
 * reported. disable stops the sensor but keeps the listener, so enable can start it again.
 */
package com.ixriza.news.news.content.video.helper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public final class OrientationHelper {

    /**
     * Internal position codes, not ActivityInfo constants. They are passed as the listener's
     * second argument.
     */
    public static final class OrientationValues {

        public static final int PORTRAIT = 1;
        public static final int REVERSE_PORTRAIT = 2;
        public static final int REVERSE_LANDSCAPE = 3;
        public static final int LANDSCAPE = 4;

        private OrientationValues() {

        }

        private static final int[] VALUES = new int[]{PORTRAIT, REVERSE_PORTRAIT, REVERSE_LANDSCAPE, LANDSCAPE};
    }

    // report device orientation
    public interface OrientationListener {

        // report orientation changes
        void onOrientationStateChanged(int orientationState, int orientation);

    }

    private Context context;
    private OrientationEventListener orientationEventListener;

    /**
     * Half-width in degrees of each zone around 0, 90, 180 and 270. Angles between zones are
     * ignored.
     */
    int angleThreshold = 20;
    /**
     * Time accumulated in currentOrientation so far, compared against 1500 ms.
     */
    long stableMillis = 0;
    long lastSampleMillis = 0;
    /**
     * Starts as portrait, matching reportedOrientationState, so holding the device upright from
     * the start reports nothing.
     */
    int currentOrientation = OrientationValues.PORTRAIT;
    int reportedOrientationState = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Read at each report and may be null; state still updates, but nothing is called.
     */
    public OrientationListener listener;

    public OrientationHelper(Context context) {
        this.context = context;
    }

    // start listening for orientation changes
    public final void enable() {
        // Created only once; later enable calls reuse the same listener.
        if (orientationEventListener == null) {
            orientationEventListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_UI) {
                @Override
                public final void onOrientationChanged(int orientation) {
                    final int orientationState = OrientationHelper.this.orientationFromAngle(orientation);
                    // 0 means the angle fell between zones, for example 45 degrees. Such samples
                    // neither reset nor extend the timer.
                    if (orientationState == 0) {
                        return;
                    }

                    // A new position restarts timing from zero, and this sample itself counts no
                    // time.
                    if (orientationState != currentOrientation) {
                        lastSampleMillis = 0;
                        stableMillis = 0;
                        currentOrientation = orientationState;
                        return;
                    }

                    final long now = System.currentTimeMillis();
                    // The first sample after a reset only marks a start time, so it adds 0.
                    if (lastSampleMillis == 0) {
                        lastSampleMillis = now;
                    }

                    stableMillis += (now - lastSampleMillis);
                    lastSampleMillis = now;
                    // report once the orientation has been stable for 1.5 seconds;
                    // the requested screen orientation turns against the device rotation
                    if (stableMillis > 1500) {
                        // stableMillis is not reset after a report, so later samples keep passing
                        // the 1500 ms test; reportedOrientationState prevents repeated calls. For
                        // example, holding the device near 270 degrees for 1.6 s gives
                        // REVERSE_LANDSCAPE and reports SCREEN_ORIENTATION_LANDSCAPE once.
                        if (currentOrientation == OrientationValues.REVERSE_LANDSCAPE) {
                            if (reportedOrientationState != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                reportedOrientationState = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                                if (listener != null) {
                                    listener.onOrientationStateChanged(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, currentOrientation);
                                }
                            }
                        } else if (currentOrientation == OrientationValues.PORTRAIT) {
                            if (reportedOrientationState != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                reportedOrientationState = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                                if (listener != null) {
                                    listener.onOrientationStateChanged(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, currentOrientation);
                                }
                            }
                        } else if (currentOrientation == OrientationValues.REVERSE_PORTRAIT) {
                            if (reportedOrientationState != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                                reportedOrientationState = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                                if (listener != null) {
                                    listener.onOrientationStateChanged(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, currentOrientation);
                                }
                            }
                        } else if (currentOrientation == OrientationValues.LANDSCAPE) {
                            if (reportedOrientationState != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                reportedOrientationState = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                                if (listener != null) {
                                    listener.onOrientationStateChanged(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, currentOrientation);
                                }
                            }
                        }
                    }
                }
            };
        }

        orientationEventListener.enable();
    }

    // stop listening
    public final void disable() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    /**
     * With a threshold of 20: 85 gives LANDSCAPE, 175 gives REVERSE_PORTRAIT, 265 gives
     * REVERSE_LANDSCAPE, and 45 gives 0. Angles of 20 or less, or 340 or more, count as portrait.
     * So does -1, which OrientationEventListener sends when the device lies flat.
     */
    private int orientationFromAngle(int orientation) {
        int actualOrientation = 0;
        if (orientation > angleThreshold && orientation < (360 - angleThreshold)) {
            if (Math.abs(orientation - 180) <= angleThreshold) {
                actualOrientation = OrientationValues.REVERSE_PORTRAIT;
            } else if (Math.abs(orientation - 90) <= angleThreshold) {
                actualOrientation = OrientationValues.LANDSCAPE;
            } else if (Math.abs(orientation - 270) <= angleThreshold) {
                actualOrientation = OrientationValues.REVERSE_LANDSCAPE;
            }
        } else {
            actualOrientation = OrientationValues.PORTRAIT;
        }

        return actualOrientation;
    }
}
