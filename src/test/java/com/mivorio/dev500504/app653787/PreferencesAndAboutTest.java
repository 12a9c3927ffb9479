/*
 * Tests the preferences and about entries of the index's options menu, both handled through
 * NavigationUtils on the launched index. The preferences test captures the started intent, builds
 * the preferences activity from that same intent, checks its title, up affordance and hosted
 * fragment, then finishes it with home and compares the "Analytics" log lines produced along the
 * way. The about test checks the text of the alert dialog it shows.
 */
package com.mivorio.dev500504.app653787;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreferencesAndAboutTest {

    @Test
    public void preferencesItemOpensTheScreenWithItsToolbarAndHomeClosesIt() throws Exception {
        AppCompatActivity index = (AppCompatActivity) AppLauncher.launch().get();
        assertTrue(NavigationUtils.handleOptionsItem(index, new RoboMenuItem(R.id.preferences)));
        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(MivorioPreferencesActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Clearing the log drops the index launch's analytics lines, so only the preferences
        // screen's reports are compared below.
        ShadowLog.clear();
        ActivityController<MivorioPreferencesActivity> controller =
                Robolectric.buildActivity(MivorioPreferencesActivity.class, opened).setup();
        MivorioPreferencesActivity preferences = controller.get();
        ActionBar actionBar = preferences.getSupportActionBar();
        assertEquals(preferences.getString(R.string.options_menu_preferences), actionBar.getTitle().toString());
        assertEquals(preferences.getString(R.string.options_menu_preferences), preferences.toolbar.getTitle().toString());
        // The up arrow is enabled on the action bar, which is what lets home reach
        // onOptionsItemSelected.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(preferences.getSupportFragmentManager().findFragmentById(R.id.pref_content)
                instanceof MivorioPreferencesFragment);

        preferences.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(preferences.isFinishing());
        // Pausing and stopping drives the lifecycle far enough to log the stop report; the
        // expected order is the fragment report, then the start report, then the stop report.
        controller.pause().stop();
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Analytics")) {
            reports.add(log.msg);
        }
        assertEquals(Arrays.asList("fragment MivorioPreferencesFragment",
                "start Prefs MivorioPreferencesActivity", "stop MivorioPreferencesActivity"), reports);
    }

    @Test
    public void aboutItemShowsTheAppsNameAndVersion() throws Exception {
        AppCompatActivity index = (AppCompatActivity) AppLauncher.launch().get();
        assertTrue(NavigationUtils.handleOptionsItem(index, new RoboMenuItem(R.id.about)));
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        TextView message = (TextView) about.findViewById(android.R.id.message);
        // The message is the app name followed by its version.
        assertEquals("Skyline Wallpaper 1.0", message.getText().toString());
    }
}
