package com.ef.mediahub.ui.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.ef.mediahub.Log;
import com.ef.mediahub.R;
import com.ef.mediahub.storage.Storage;
import com.ef.mediahub.ui.BaseActivity;

/**
 * Shows R.xml.preferences. The Wi-Fi-only switch is stored by the preference framework in the
 * default shared preferences under R.string.preference_key_wifi_only, where Storage.isWifiOnly
 * reads it.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    /**
     * The account and version rows show the signed-in account and the installed version, as the
     * Settings tab does.
     */
    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);

            findPreference(getString(R.string.preference_key_account))
                    .setSummary(Storage.getAccount(getActivity()));
            try {
                findPreference(getString(R.string.preference_key_version))
                        .setSummary(getActivity().getPackageManager()
                                .getPackageInfo(getActivity().getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("Mediahub", "Version not found", e);
            }
        }
    }
}
