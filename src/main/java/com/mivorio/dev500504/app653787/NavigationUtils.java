/*
 * Helpers for activities. One finds an activity's position in the activity_000_classes string
 * array; the other handles the home, preferences and about menu items.
 */
package com.mivorio.dev500504.app653787;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationUtils {
    static int indexOfActivity(Context activity) {
        int index = -1;
        String[] classes = activity.getResources().getStringArray(R.array.activity_000_classes);
        String className = activity.getClass().getName();
        String prefix = activity.getPackageName() + ".";
        int len = classes.length;
        for (int i = 0; i < len; ++i) {
            // Entries are class names relative to the package name, so the entry "Main" under
            // package "a.b" matches class "a.b.Main". The first match wins, and -1 means no entry
            // matched.
            String test = prefix + classes[i];
            if (className.equals(test)) {
                index = i;
                break;
            }
        }
        return index;
    }

    static boolean handleOptionsItem(AppCompatActivity activity, MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                handled = IntentLauncher.navigateUp(activity);
                break;

            case R.id.preferences: {
                Intent intent = new Intent(activity, MivorioPreferencesActivity.class);
                // With CLEAR_TOP, if a preferences activity is already in the task, the activities
                // above it are closed instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                handled = true;
                break;
            }

            case R.id.about:
                handled = IntentLauncher.showAbout(activity);
                break;
        }

        // Other item ids return false, so the caller can pass them on.
        return handled;
    }
}
