/*
 * Runs a permission request round. start stores the config and callback, keeps the declared
 * permissions that are still denied, and launches PermissionActivity. Once attached, that activity
 * gets a rationale dialog whose confirm sends the system request. The result either reports the
 * outcome or, when no pending permission can be asked again, offers the settings screen, whose
 * return triggers a recheck. Reported outcomes go to the callback before finish, which closes the
 * activity and drops it and the callback. Most methods are synchronized because this state is
 * shared across the entry points.
 */
package com.ixriza.app.framework.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PermissionManager {

    private static final String TAG = "com.ixriza.app.framework.permission.f";

    private Context context;
    private DialogFactory dialogFactory;
    private PermissionCallback callback;
    PermissionConfig config;

    /**
     * grantedPermissions holds the manifest's declared permissions from getRequestedPermissions,
     * not granted ones.
     */
    PermissionManager(Context context) {
        this.context = context;
        this.grantedPermissions = PermissionUtils.getRequestedPermissions(context);
    }

    /**
     * Overwrites any earlier config and callback, so a second start before the first round ends
     * replaces the earlier callback.
     */
    public final synchronized void start(PermissionConfig config, PermissionCallback callback) {
        this.callback = callback;
        this.config = config;
        requestIfNeeded(true);
    }

    public final synchronized void setDialogFactory(DialogFactory factory) {
        this.dialogFactory = factory;
    }

    private Set<String> grantedPermissions;

    private final List<String> pendingPermissions = new LinkedList<>();

    /**
     * sendAskAgainMessage true opens PermissionActivity when something is pending; false, used
     * after the settings screen, reports denial directly.
     */
    private synchronized void requestIfNeeded(boolean sendAskAgainMessage) {
        pendingPermissions.clear();
        // Below M, permissions are granted at install, so the round ends as granted without
        // checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onGranted();
            }
            finish();
            return;
        }
        // Only declared permissions that check as PERMISSION_DENIED become pending; e.g. with
        // [CAMERA, READ_CONTACTS] where only CAMERA is declared and denied, pending is [CAMERA]
        // and READ_CONTACTS is ignored.
        for (String permission : config.permissions) {
            if (grantedPermissions.contains(permission)) {
                if (PermissionUtils.checkPermission(context, permission) != PackageManager.PERMISSION_DENIED) continue;
                pendingPermissions.add(permission);
            }
        }

        // Nothing pending, including when no listed permission is declared, counts as granted.
        if (pendingPermissions.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            finish();
            return;
        }

        if (sendAskAgainMessage) {
            openPermissionActivity();
        } else {
            callback.onDenied();
            finish();
        }
    }

    private synchronized void openPermissionActivity() {
        Intent openPermissionActivity = new Intent(context, PermissionActivity.class);
        // Needed because the stored context may not be an activity, and starting an activity from
        // a non-activity context requires a new task.
        openPermissionActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openPermissionActivity);
    }

    /**
     * Host for dialogs and requests; set by the attach methods and cleared by finish.
     */
    private Activity activity;

    final synchronized void attachAndRequest(Activity androidRequestActivity) {
        activity = androidRequestActivity;
        // Snapshots pendingPermissions, so the request uses the list built by the last
        // requestIfNeeded call.
        showRationaleDialog(pendingPermissions.toArray(new String[pendingPermissions.size()]));
    }

    final synchronized void attachActivity(Activity androidRequestActivity) {
        activity = androidRequestActivity;
    }

    private synchronized void showRationaleDialog(final String[] permissions) {
        if (dialogFactory != null) {
            // Confirm sends the system request and closes the dialog; setCancelable(false) keeps
            // back presses from dismissing it.
            final PermissionDialog dialog = dialogFactory.createDialog(activity, config);
            dialog.confirmListener = new PermissionDialog.ConfirmListener(){
                @Override public void onClick(View view) {
                    requestPermissionsFromUser(permissions);
                    dialog.dismiss();
                }
            };
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // Without a factory, a plain alert built from the config's rationale texts does the
            // same.
            new AlertDialog.Builder(activity).setPositiveButton(config.rationaleButton,
                    new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            requestPermissionsFromUser(permissions);
                        }
                    }).setMessage(config.rationaleMessage).setCancelable(false).show();
        }
    }

    /**
     * The positive button tries up to three settings targets in order, each started with request
     * code 57 so onActivityResult rechecks; the negative button ends the round as denied.
     */
    private synchronized void showSettingsDialog(final List<String> dialogPermissions) {
        new AlertDialog.Builder(activity).setPositiveButton(config.settingsPositiveButton,
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        //region MIUI
                        if (android.os.Build.MANUFACTURER.equals("Xiaomi")) {
                            // On the matching manufacturer, the vendor permission editor is used
                            // only when MiuiVersion reports 6 or more and some activity resolves
                            // the intent; otherwise the standard screens follow.
                            Context context = activity;
                            Intent miuiPermissionIntent = null;
                            if (MiuiVersion.getMiuiVersion() >= 6) {
                                miuiPermissionIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                miuiPermissionIntent.setClassName("com.miui.securitycenter",
                                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                miuiPermissionIntent.putExtra("extra_pkgname", context.getPackageName());
                            }
                            boolean miuiPermissionAvailable =
                                    miuiPermissionIntent != null
                                            &&
                                            context.getPackageManager()
                                                    .queryIntentActivities(miuiPermissionIntent, 0)
                                                    .size() > 0;
                            if (miuiPermissionAvailable) {
                                activity.startActivityForResult(miuiPermissionIntent, 57);
                                return;
                            }
                        }
                        //endregion

                        // 57: settings request code, handled in onActivityResult
                        try {
                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                                    Uri.parse("package:" + activity.getPackageName()));
                            // The return skips the app-list fallback once the app details screen
                            // has started.
                            activity.startActivityForResult(i, 57);
                            return;
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                        try {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            activity.startActivityForResult(intent, 57);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton(config.settingsNegativeButton, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onDenied();
                }
                finish();
            }
        }).setMessage(config.settingsMessage).setCancelable(false).show();
    }

    private synchronized void requestPermissionsFromUser(String[] permissions) {
        PermissionUtils.requestPermissions(activity, permissions);
    }

    /**
     * Results with any request code other than 56 are ignored.
     */
    final synchronized void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        if (requestCode == 56) {
            List<String> allowedPermissions = new LinkedList<>();
            List<String> deniedPermissions = new LinkedList<>();
            // Splits the result by grant state; e.g. [CAMERA granted, LOCATION denied] gives one
            // allowed and one denied, which is not a full grant.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allowedPermissions.add(permission);
                } else {
                    deniedPermissions.add(permission);
                }
            }
            // Empty result arrays, which Android delivers when a request is interrupted, are
            // reported as denied.
            if (!allowedPermissions.isEmpty() && deniedPermissions.isEmpty()) {
                if (callback != null) {
                    callback.onGranted();
                }
                finish();
            } else if (!deniedPermissions.isEmpty()) {
                // Checks the pending list, not the denied one: if any pending permission can still
                // show a rationale, the round ends as denied and can be tried later; if none can,
                // the settings dialog is offered.
                boolean canAskAgain = false;
                for (String permission : pendingPermissions) {
                    canAskAgain = canAskAgain
                            || PermissionUtils.shouldShowRationale(activity, permission);
                }
                if (canAskAgain) {
                    if (callback != null) {
                        callback.onDenied();
                    }
                    finish();
                } else {
                    // No pending permission can be asked again: offer the settings screen
                    showSettingsDialog(Arrays.asList(permissions));
                }
            } else {
                if (callback != null) {
                    callback.onDenied();
                }
                finish();
            }
        }
    }

    /**
     * Not synchronized; closes the host activity unless it is already finishing and clears
     * activity and callback, while config and the pending list stay, so later events see a null
     * callback.
     */
    final void finish() {
        if (activity != null && !activity.isFinishing()) activity.finish();
        activity = null;
        callback = null;
    }

    final synchronized void onActivityResult(int requestCode) {
        // Only a code 57 return while callback and config are still set rechecks; e.g. if the user
        // granted everything in settings, requestIfNeeded(false) reports granted, otherwise denied
        // without asking again.
        if (callback != null && config != null && requestCode == 57) {
            // Back from the settings screen: check the permissions again.
            requestIfNeeded(false);
        } else {
            // Any other result closes the host activity.
            finish();
        }
    }
}
