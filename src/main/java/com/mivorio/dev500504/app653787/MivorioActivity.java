package com.mivorio.dev500504.app653787;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the layout, sets up the action bar, reports the screen to
 * Analytics and hands options items to NavigationUtils.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Sets the screen's content view; called from onCreate.
     */
    protected abstract void setupLayout();

    /**
     * The label the screen is reported under.
     */
    protected abstract String getScreenTitle();

    /**
     * Whether AdLoader may show ads on this screen.
     */
    protected abstract boolean isAdsEnabled();

    /**
     * The app's activities, relative to the package, as in R.array.activity_000_classes.
     */
    public abstract String[] getActivityClassNames();

    protected boolean isDrawerEnabled() {
        return false;
    }

    /**
     * A content screen has an up button in its action bar.
     */
    protected boolean isContentScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
    }

    protected void initNavigation() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isContentScreen());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.onActivityStart(this, getScreenTitle());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.onActivityStop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return NavigationUtils.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    public static final class ActivityHelper {
        /**
         * Whether ads are on for the named ad network; "none" names none.
         */
        public boolean isEnabled(Activity activity, String adNetwork) {
            return adNetwork != null && !"none".equals(adNetwork);
        }
    }
}
