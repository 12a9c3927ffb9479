/*
 * Tells whether wallpaper actions are possible on this device, and opens the system wallpaper
 * picker. Availability is decided by asking the package manager for activities that match an
 * intent.
 */
package com.mivorio.dev500504.app653787;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

final class WallpaperHelper {
    private WallpaperHelper() {
    }

    static boolean isBlocked() {
        return DeviceCheck.isRestricted();
    }

    /**
     * True where some activity takes ACTION_ATTACH_DATA for an image.
     */
    static boolean supportsSetAs() {
        return handles(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    static boolean hasWallpaperPicker() {
        return handles(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void openWallpaperPicker(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean handles(Intent intent) {
        // This reads MivorioApplication's instance, so it must run after the application's
        // onCreate has set it.
        PackageManager pm = MivorioApplication.getInstance().getPackageManager();
        // An empty list of matches means no installed activity takes the intent.
        return !pm.queryIntentActivities(intent, 0).isEmpty();
    }
}
