/*
 * Builds a settings screen from the prefs XML, with a fixed-size banner view appended when a
 * network is up. While resumed, it listens to the shared preferences and normalizes
 * vibrator-intensity the same way MainSettingsFragment does. It attaches listeners only to the
 * rate and background color preferences.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import app.storage.PreferenceStore;
import eu.dradaro.flashingkeyboard.R;

public class SettingsFragment extends androidx.preference.PreferenceFragmentCompat implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    public i2.g_2 adView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the root that the superclass inflates to be a LinearLayout, since
        // addView is called on it below.
        LinearLayout listLayout = (LinearLayout)super.onCreateView(inflater, container, savedInstanceState);

        if (getContext() == null) {
            return listLayout;
        }

        // Created whenever a context exists, but added to the layout only when the network check
        // passes.
        adView = new i2.g_2(getContext());
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means no active network and counts as offline; a network that is
        // still connecting counts as connected.
        boolean isConnected = netInfo != null && netInfo.isConnectedOrConnecting();

        if ( isConnected ) {
            i2.e_2.a_2 adRequestBuilder = new i2.e_2.a_2();
            i2.e_2 adRequest = new i2.e_2(adRequestBuilder);

            // Uses the fixed size i2.f_2.j rather than the screen-derived size that
            // MainSettingsFragment computes.
            adView.setAdSize(i2.f_2.j);
            adView.a(adRequest);

            listLayout.addView(adView);
        }

        return listLayout;
    }

    /**
     * Stops listening while paused. Registration in onResume keeps listening to the visible screen only.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceStore.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceStore.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Loads the hierarchy first, because findPreference returns null before it exists.
        setPreferencesFromResource(R.xml.prefs, rootKey);

        SharedPreferences sharedPreferences = PreferenceStore.getPreferences();

        // show the current vibration intensity on the preference
        EditTextPreference vibratorIntensity = findPreference("vibrator-intensity");
        if ( vibratorIntensity != null) {
            // Shows the raw stored text, or 15 when unset; the cleaned form appears after the next
            // change.
            vibratorIntensity.setSummary(sharedPreferences.getString("vibrator-intensity", "15") + " ms");
        }

        Preference myPref = findPreference("myAds");
        if (myPref != null) {
            // RateAppClickListener needs only a PreferenceFragmentCompat, so this fragment can
            // share it.
            myPref.setOnPreferenceClickListener(new RateAppClickListener(this));
        }

        Preference backgroundColorPref = findPreference("background-color-pick");
        if (backgroundColorPref != null) {
            backgroundColorPref.setOnPreferenceClickListener(new BackgroundColorClickListener(this, sharedPreferences));
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ( "vibrator-intensity".equals(key) ) {
            Preference vibratorIntensityPref = findPreference(key);
            String vibrationIntensityInputString = sharedPreferences.getString(key, "15");

            // Strips non-digits, so 12ms becomes 12, and an input with no digits becomes 15.
            vibrationIntensityInputString = vibrationIntensityInputString.replaceAll("[\\D]", "");
            if (vibrationIntensityInputString.isEmpty()) {
                vibrationIntensityInputString = "15";
            }
            int vibrationIntensityOutput = 15;

            try {
                // An int overflow such as 99999999999 throws NumberFormatException and keeps 15;
                // values above 1000 are clamped with a toast.
                vibrationIntensityOutput = Integer.parseInt(vibrationIntensityInputString);
                if ( vibrationIntensityOutput > 1000 ) {
                    Toast.makeText(getContext(), "Vibration intensity cannot exceed 1000 ms", Toast.LENGTH_LONG).show();
                    vibrationIntensityOutput = 1000;
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            if ( vibratorIntensityPref != null ) {
                vibratorIntensityPref.setSummary(vibrationIntensityOutput + " ms");
            }

            SharedPreferences.Editor prefEditor = sharedPreferences.edit();
            // Stores the cleaned number, which comes out the same if fed back through this method.
            prefEditor.putString("vibrator-intensity", vibrationIntensityOutput + "");
            prefEditor.apply();
        }
    }
}
