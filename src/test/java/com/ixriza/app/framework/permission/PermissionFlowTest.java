/*
 * Drives PermissionManager under Robolectric. start either answers the callback at once or records
 * an intent for PermissionActivity. The test builds that activity itself from the intent, then
 * steers it by clicking its dialogs and calling onRequestPermissionsResult directly. The granted
 * and denied counters are the only outcome checked, and each stage asserts running totals carried
 * over from the one before. Started intents queue up on the shadow application and must be drained
 * between stages, or getNextStartedActivity returns a stale one.
 */
package com.ixriza.app.framework.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A permission already held is reported granted at once; a missing one opens PermissionActivity,
 * shows the rationale, asks the system, and a refusal ends as denied (through the settings
 * dialog when the system will not ask again), and an answer given after a rotation is still
 * reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionFlowTest {

    /**
     * Running totals across all three stages; they are never reset.
     */
    private int granted, denied;

    /**
     * Counting each outcome shows both that a result arrived and that it arrived only once.
     */
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted() {
            granted++;
        }

        @Override
        public void onDenied() {
            denied++;
        }
    };

    /**
     * A fresh config for each start, asking only for storage write access, with the texts for the
     * rationale and settings dialogs.
     */
    private static PermissionConfig config() {
        PermissionConfig.Builder builder = new PermissionConfig.Builder();
        builder.permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        builder.rationaleMessage = "Saving photos needs storage access.";
        builder.rationaleButton = "Continue";
        builder.settingsMessage = "Allow storage access in settings.";
        builder.settingsPositiveButton = "Settings";
        builder.settingsNegativeButton = "Cancel";
        return new PermissionConfig(builder);
    }

    @Test
    public void grantedAndDeniedBranches() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionManager manager = Permissions.get(app).manager;

        // denied: the manager opens PermissionActivity
        manager.start(config(), callback);
        // The permission has not been granted to the shadow application yet, so start must have
        // recorded the PermissionActivity intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the activity puts up its rationale dialog as it
        // would on screen.
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, intent).setup();
        PermissionActivity activity = controller.get();

        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // Confirming the rationale makes the activity ask the system; idling the main looper lets
        // any posted request run before it is read back.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result below is delivered with this same request code.
        assertEquals(56, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Delivered by hand because Robolectric shows no system prompt to answer.
        activity.onRequestPermissionsResult(56, asked, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A settings dialog appears only on some paths, so it is cancelled only when a new one is
        // showing; either way the denial must be counted exactly once.
        if (settings != rationale && settings.isShowing()) {
            settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, denied);
        assertEquals(0, granted);
        assertTrue(activity.isFinishing());
        controller.destroy();

        // recreated (a rotation) while the system prompt is up: the answer still reaches the caller
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops the system prompt opened above
        }
        // This stage reuses asked from the first, since the same single permission is requested
        // again.
        manager.start(config(), callback);
        controller = Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one, so the result goes to an instance
        // that never made the request; granted reaching 1 shows the answer still gets to the
        // callback.
        controller.recreate();
        controller.get().onRequestPermissionsResult(56, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, granted);
        assertTrue(controller.get().isFinishing());
        controller.destroy();

        // granted: reported at once, no activity opened
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops the system prompt opened above
        }
        // With the permission held, start reports granted synchronously: granted goes to 2, denied
        // stays at 1, and no activity is started.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        manager.start(config(), callback);
        assertEquals(2, granted);
        assertEquals(1, denied);
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
