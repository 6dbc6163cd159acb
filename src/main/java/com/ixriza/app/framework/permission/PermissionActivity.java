/*
 * Hosts one permission request round for PermissionManager. It attaches itself to the manager
 * returned by Permissions.get, lets the manager show dialogs and system prompts from it, and
 * forwards permission and settings results back. The manager finishes the activity when the round
 * ends.
 */
package com.ixriza.app.framework.permission;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

public class PermissionActivity extends android.support.v7.app.AppCompatActivity {

    private PermissionManager manager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = Permissions.get(this).manager;
        // The activity's own window ignores touches; dialogs opened from it use their own windows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        PermissionConfig config = manager.config;
        if (config != null && config.fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Only a fresh creation shows the rationale dialog; after recreation the activity just
        // reattaches, so the request is not repeated.
        if (savedInstanceState == null) {
            manager.attachAndRequest(this);
        } else {
            manager.attachActivity(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new start intent for a running instance begins another round with the manager's
        // current pending list.
        manager.attachAndRequest(this);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super method is not called here.
        manager.onActivityResult(requestCode);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The manager drops its callback only when the activity is closing; a recreated activity
        // (after a rotation) attaches itself in onCreate and still reports the result.
        if (isFinishing()) manager.finish();
    }
}
