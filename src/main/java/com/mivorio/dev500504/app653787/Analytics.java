/*
 * Writes screen starts and stops, fragment views and events as info lines to the Android log. Each
 * line begins with a word that names its kind. The methods keep no state, so they can be called in
 * any order.
 */
package com.mivorio.dev500504.app653787;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * The app names no analytics service, so each report is written to the log under "Analytics".
 */
final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    static void onActivityStart(Activity activity, String label) {
        // The label comes before the activity's simple class name, e.g. "start Photo Index
        // Gallery99250".
        Log.i(TAG, "start " + label + " " + activity.getClass().getSimpleName());
    }

    static void onActivityStop(Activity activity) {
        Log.i(TAG, "stop " + activity.getClass().getSimpleName());
    }

    static void trackFragment(Fragment fragment) {
        Log.i(TAG, "fragment " + fragment.getClass().getSimpleName());
    }

    static void trackEvent(String category, String action) {
        Log.i(TAG, "event " + category + " / " + action);
    }

    static void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event " + category + " / " + action + " / " + label);
    }
}
