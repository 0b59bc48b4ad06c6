package settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import norvetec.einano.R;

/**
 * The settings list; its one preference opens the ad settings screen.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
