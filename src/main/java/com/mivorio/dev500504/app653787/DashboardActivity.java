/*
 * Abstract base for dashboard screens. On create it hides the home icon when the subclass reports
 * a hidden action bar. Otherwise it finds this class's position in getActivityClassNames() by
 * comparing the runtime class name with the app package name plus each entry. After that it loads
 * an ad into the contentAdLayout view when the subclass shows ads, and it refreshes AdLoader in
 * every case. The options menu adds a share item that is always shown as an action and starts
 * DeviceCheck's share intent. Other menu items go to NavigationUtils first and then to the default
 * handling.
 */
package com.mivorio.dev500504.app653787;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.ImageView;

@SuppressWarnings("unused")
public abstract class DashboardActivity extends MivorioActivity {

    /**
     * Position of this class in getActivityClassNames(); -1 when it is not found or not yet looked up.
     */
    int activityIndex = -1;
	private ImageView imageView = null;

	public DashboardActivity() {
	}

    /**
     * Returning true hides the home icon and skips the activity index lookup.
     */
    protected abstract boolean hasHiddenActionBar();
    protected abstract boolean showsAds();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasHiddenActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(false);
            }
        } else {
            // The lookup runs only while the index is unset, so once found it is kept for the life
            // of this instance.
            if (activityIndex == -1) {
                // Find the position of this activity in the list of activity names.
                String [] names = getActivityClassNames();
                String name = getClass().getName();
                String packageName = getPackageName() + ".";
                activityIndex = -1;
                //noinspection ForLoopReplaceableByForEach
                for(int i = 0, l = names.length; i < l; ++i) {
                    // Example: package p and entry X match a class named p.X. A class in a
                    // different Java package never matches, and the index stays -1.
                    if(name.equals(packageName + names[i])) {
                        activityIndex = i;
                        break;
                    }
                }
            }
        }

        if (showsAds()) {
            // The ad container is looked up at this point, so it must already be in the content
            // view.
            AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
        }
        // Runs whether or not this screen shows ads.
        AdLoader.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Added in code after the inflated items, with an icon, and forced to show as an action.
        android.view.MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(imageView != null) {
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
			imageView = null;
		}
	}

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Starts as handled; only the fallback branch can make it false.
        boolean handled = true;

        switch(item.getItemId()) {
            case R.id.share :
                startActivity(DeviceCheck.createShareIntent(this));
                break;
            default:
                // NavigationUtils sees non-share items first; the superclass gets only the items
                // it declines.
                handled = NavigationUtils.handleOptionsItem(this, item);
                if (!handled) {
                    handled = super.onOptionsItemSelected(item);
                }
                break;
        }

        return handled;
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
