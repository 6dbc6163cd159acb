/*
 * Hides and restores the system bars, together with a fixed set of views, for one activity. Both
 * methods act on the activity's decor view and loop over the views given at construction. If no
 * views were passed, only the bars change.
 */
package com.ixriza.news.news.content.video.helper;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public final class ImmersiveModeHelper {

    private Activity activity;
    private View[] views;

    public ImmersiveModeHelper(Activity activity, View... views) {
        this.activity = activity;
        this.views = views;
    }

    // hide the system bars and the given views
    public final void enterImmersiveMode() {
        View decorView = activity.getWindow().getDecorView();
        // From KitKat on, the sticky immersive flag lets bars revealed by a swipe hide again by
        // themselves. Older versions get only the fullscreen and layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        for (View view : views) {
            view.setVisibility(View.GONE);
            view.invalidate();
        }
    }

    // restore the system bars and the given views
    public final void exitImmersiveMode() {
        // Setting only LAYOUT_STABLE clears the fullscreen and immersive flags set on entry.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        for (View view : views) {
            view.setVisibility(View.VISIBLE);
            view.invalidate();
        }
    }

}
