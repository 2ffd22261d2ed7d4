package com.pelrevio.labs.thecorelibrary;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Settings screen; each preference is stored in the default SharedPreferences under its key.
 */
public class PreferencesFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.fragment_preferences);
    }
}
