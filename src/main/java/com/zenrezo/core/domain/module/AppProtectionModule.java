/*
 * Offers, through a dialog, to open a vendor-specific battery or autostart settings screen.
 * showProtectionDialog picks the screen by Build.MANUFACTURER and uses isIntentResolvable to check
 * that some activity can handle it. Depending on the user's button, it calls markAppProtected,
 * whose stored flag makes every later call return without showing anything. On a device matching
 * none of the three vendor branches, nothing is shown and nothing is stored.
 */
package com.zenrezo.core.domain.module;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.zenrezo.core.data.StringResourceIds;

/**
 * Module to check if the Application is protected by Doze mode and autostart managers in custom ROMs.
 */
public class AppProtectionModule {


    /**
     * Does nothing once app_protected is true. The second and third branches also require their
     * intent to resolve. On those devices without that screen, the chain falls to the last branch
     * and no dialog appears.
     */
    public void showProtectionDialog(Activity context) {
        final Intent launchIntent;
        final int messageId;

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false, so a first call always goes on to the manufacturer checks.
        boolean wasApplicationProtected = prefs.getBoolean("app_protected", false);

        if (!wasApplicationProtected) {
            // This branch matches on manufacturer alone, ignoring case, with no resolvability
            // check. Its intent is only tested below, so this is the branch that can reach the
            // fallback dialog. The other two branches already passed the same check in their
            // conditions.
            if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
                messageId = StringResourceIds.protect_app_message_huawei;

                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"));

                launchIntent = intent;

            } else if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
                    && isIntentResolvable(context, new Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST")
                    .addCategory(Intent.CATEGORY_DEFAULT))) {
                messageId = StringResourceIds.protect_app_message_xiaomi;

                Intent intent = new Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST");
                intent.addCategory(Intent.CATEGORY_DEFAULT);

                launchIntent = intent;
            } else if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)
                    && isIntentResolvable(context, new Intent().setComponent(new ComponentName("com.samsung.android.lool",
                    "com.samsung.android.sm.ui.battery.BatteryActivity")))) {
                messageId = StringResourceIds.protect_app_message_samsung;
                launchIntent = new Intent();
                launchIntent.setComponent(new ComponentName("com.samsung.android.lool",
                        "com.samsung.android.sm.ui.battery.BatteryActivity"));
            } else {
                // messageId 0 is never shown: a null launchIntent skips both dialogs.
                messageId = 0;
                launchIntent = null;
            }

            if (launchIntent != null) {
                // In this dialog the positive button stores the flag and opens the screen. The
                // negative button only dismisses, so the prompt returns on the next call.
                if (isIntentResolvable(context, launchIntent)) {
                    new AlertDialog.Builder(context)
                            .setTitle(StringResourceIds.protect_app_title)
                            .setMessage(messageId)
                            .setPositiveButton(StringResourceIds.protect_app_go, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The flag is written before startActivity, so it stays set
                                    // even if the launch then throws.
                                    markAppProtected(prefs);
                                    context.startActivity(launchIntent);
                                }
                            })
                            .setNegativeButton(StringResourceIds.dont_protect_app, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create().show();
                } else {
                    // The settings screen cannot be opened: only offer to stop reminding.
                    new AlertDialog.Builder(context)
                            .setTitle(StringResourceIds.protect_app_title)
                            .setMessage(messageId)
                            .setPositiveButton(StringResourceIds.protect_app_go, null)
                            .setNegativeButton(StringResourceIds.dont_protect_app_dont_remind, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // This is the only way to silence the fallback prompt: its
                                    // positive button has no listener and just closes the dialog
                                    // without storing anything.
                                    markAppProtected(prefs);
                                }
                            })
                            .create().show();
                }
            }
        }

    }

    /**
     * apply writes to disk in the background but updates the in-memory value at once, so a
     * following getBoolean in this process already sees true.
     */
    public final void markAppProtected(SharedPreferences prefs) {
        prefs.edit().putBoolean("app_protected", true).apply();
    }

    /**
     * Queries the PackageManager for matching activities, limited by MATCH_DEFAULT_ONLY. An empty
     * result means no screen can be opened, giving false.
     */
    public final boolean isIntentResolvable(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}
