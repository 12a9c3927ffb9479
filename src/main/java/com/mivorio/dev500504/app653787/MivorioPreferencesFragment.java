/*
 * Preference fragment that reports itself to Analytics on creation and loads no preference
 * resource.
 */
package com.mivorio.dev500504.app653787;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class MivorioPreferencesFragment extends PreferenceFragmentCompat
{
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Analytics.trackFragment(this);
    }
}
