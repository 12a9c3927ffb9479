/*
 * Robolectric test of the dashboard screen base, using a minimal subclass that lays out the photo
 * index and turns ads off. It checks the starting activity index and that the ad container is
 * hidden. It also checks that the options menu shares the app through a chooser and opens the
 * preferences screen.
 */
package com.mivorio.dev500504.app653787;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /** The app has no dashboard screen; this is the least one can be. */
    public static class Dashboard extends DashboardActivity {
        @Override
        protected boolean hasHiddenActionBar() {
            return false;
        }

        @Override
        protected boolean showsAds() {
            return true;
        }

        @Override
        protected void setupLayout() {
            setContentView(R.layout.photo_index_main);
        }

        @Override
        protected String getScreenTitle() {
            return "Dashboard";
        }

        @Override
        protected boolean isAdsEnabled() {
            // AdLoader picks no ad for a screen that returns false here, and leaves its container
            // GONE.
            return false;
        }

        @Override
        public String[] getActivityClassNames() {
            return getResources().getStringArray(R.array.activity_000_classes);
        }
    }

    @Test
    public void dashboardMenuSharesTheAppAndOpensPreferences() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertEquals(-1, dashboard.activityIndex);
        assertEquals(View.GONE, dashboard.findViewById(R.id.contentAdLayout).getVisibility());

        Menu menu = shadowOf(dashboard).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.about));
        // The share item must report that it was handled and start a chooser. The SEND intent sits
        // inside the chooser as EXTRA_INTENT, which is how Intent.createChooser wraps it.
        assertTrue(dashboard.onOptionsItemSelected(menu.findItem(R.id.share)));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The store link ends with the package name, so this pins the application id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.mivorio.dev500504.app653787"));

        // A RoboMenuItem carries only the id, so this checks that handling depends on the item id
        // alone, not on the inflated menu.
        assertTrue(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.preferences)));
        assertEquals(MivorioPreferencesActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
