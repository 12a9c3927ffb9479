/*
 * Settings screen. It inflates the preferences layout and puts a MivorioPreferencesFragment into
 * pref_content. It uses the toolbar as the action bar when the toolbar is present and shows an up
 * arrow with the options_menu_preferences title. Tapping the arrow closes the screen, and start
 * and stop are reported to Analytics under the name Prefs.
 */
package com.mivorio.dev500504.app653787;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class MivorioPreferencesActivity extends AppCompatActivity {
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences_layout);

        // Each call to onCreate replaces the container with a new fragment, and that includes
        // recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pref_content, new MivorioPreferencesFragment())
                .commit();

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.options_menu_preferences);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen rather than going to a parent, and the event still reaches the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.onActivityStart(this, "Prefs");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.onActivityStop(this);
    }
}
