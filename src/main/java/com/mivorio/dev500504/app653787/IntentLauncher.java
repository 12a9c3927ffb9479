/*
 * Static helpers that options items use to start screens, go up to the parent screen and show an
 * about dialog. navigateUp() and showAbout() always return true, so their result can serve
 * directly as the handled flag.
 */
package com.mivorio.dev500504.app653787;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class IntentLauncher {
    private IntentLauncher() {
    }

    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Goes back to the parent screen named in the manifest, reusing it where it is in the task.
     */
    static boolean navigateUp(AppCompatActivity activity) {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        if (upIntent != null) {
            // CLEAR_TOP with SINGLE_TOP brings an existing parent forward and drops the screens
            // above it, instead of stacking a new copy.
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(upIntent);
        }
        // The screen finishes even when no parent is declared, so up still closes it.
        activity.finish();
        return true;
    }

    /**
     * Shows the app's name and version.
     */
    static boolean showAbout(AppCompatActivity activity) {
        // The version stays empty if the package lookup fails, and the dialog then shows the name
        // followed by a trailing space.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.app_name) + " " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
