package com.mivorio.dev500504.app653787;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

final class DeviceCheck {
    private DeviceCheck() {
    }

    /**
     * True where this user may not set a wallpaper.
     */
    static boolean isRestricted() {
        return !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }

    /**
     * A chooser that shares the app: its name and its store link.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
