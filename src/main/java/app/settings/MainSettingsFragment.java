/*
 * Builds the main settings screen from setari_home and, when a network is up, appends a banner
 * view sized to the screen below the list. While the fragment is resumed, it listens to the shared
 * preferences and rewrites vibrator-intensity as a clamped whole number of milliseconds. It
 * attaches click listeners to five preferences, handing itself to them, and keeps firstLaunchPrefs
 * for InstallGuideClickListener.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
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

public class MainSettingsFragment extends androidx.preference.PreferenceFragmentCompat implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    public i2.g_2 adView;
    /**
     * Null unless onCreatePreferences ran with a context; InstallGuideClickListener checks for
     * that.
     */
    public AppPreferences firstLaunchPrefs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast holds only while the root that the superclass inflates is a LinearLayout, and
        // the addView call below relies on it.
        LinearLayout listLayout = (LinearLayout)super.onCreateView(inflater, container, savedInstanceState);

        if (getContext() == null) {
            return listLayout;
        }

        // adView is created even when offline, so the field is set whenever a context exists, but
        // the view is added to the layout only when connected.
        adView = new i2.g_2(getContext());
        adView.setAdUnitId(getString(R.string.home_banner_ad_id));

        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline; a
        // network that is still connecting counts as connected.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean isConnected = netInfo != null && netInfo.isConnectedOrConnecting();

        if ( isConnected ) {
            i2.e_2.a_2 adRequestBuilder = new i2.e_2.a_2();
            i2.e_2 adRequest = new i2.e_2(adRequestBuilder);

            adView.setAdSize(getAdSize());
            adView.a(adRequest);

            // Appended after the preference list, so the banner sits at the end of the vertical
            // layout.
            listLayout.addView(adView);
        }

        return listLayout;
    }

    // Adaptive banner size for the screen width, capped by the screen height
    private i2.f_2 getAdSize() {
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        // Width in dp, truncated: 1080 px at density 2.625 gives 411.
        int adWidth = (int) (metrics.widthPixels / metrics.density);

        Context context = getContext();
        Resources resources;
        DisplayMetrics displayMetrics;
        int screenHeight;
        // Height comes from the application context's resources when available; any missing piece
        // yields -1, which selects the fixed size i2.f_2.l.
        if (context != null && (resources = (context.getApplicationContext() != null
                ? context.getApplicationContext() : context).getResources()) != null
                && (displayMetrics = resources.getDisplayMetrics()) != null && resources.getConfiguration() != null) {
            screenHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeight = -1;
        }

        i2.f_2 adSize;
        if (screenHeight == -1) {
            adSize = i2.f_2.l;
        } else {
            // Capped at 15 percent of the screen height and never above 90. For example, 891 dp
            // gives round(133.65) = 134, so the cap is 90.
            int maxHeight = Math.min(90, Math.round(screenHeight * 0.15F));
            int adHeight;
            // The three scaled bands use the ratios 728 by 90, 468 by 60 and 320 by 50, and the
            // widths between those bands get the fixed heights 81 and 68.
            if (adWidth > 655) {
                adHeight = Math.round(adWidth / 728.0F * 90.0F);
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round(adWidth / 468.0F * 60.0F);
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round(adWidth / 320.0F * 50.0F);
            }
            // On short screens the floor of 50 wins over the cap. Example: width 411 scales to
            // round(64.22) = 64, which lies inside 50 to 90, giving a size of 411 by 64.
            adSize = new i2.f_2(adWidth, Math.max(Math.min(adHeight, maxHeight), 50));
        }
        adSize.d = true;
        return adSize;
    }

    /**
     * Unregisters while paused. onResume registers again, so events only reach a visible screen.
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
        // Must run first, because the findPreference calls below return null until the hierarchy
        // exists.
        setPreferencesFromResource(R.xml.setari_home, rootKey);

        SharedPreferences sharedPreferences = PreferenceStore.getPreferences();

        // show the current vibration intensity on the preference
        EditTextPreference vibratorIntensity = findPreference("vibrator-intensity");
        if ( vibratorIntensity != null) {
            // Shows the raw stored text; cleaning happens only in onSharedPreferenceChanged.
            vibratorIntensity.setSummary(sharedPreferences.getString("vibrator-intensity", "15") + " ms");
        }

        if ( getContext() != null )
            firstLaunchPrefs = new AppPreferences(getContext());

        Preference rateAppPref = findPreference("myAds");
        // Each listener is attached only if its key exists in the loaded XML.
        if (rateAppPref != null) {
            rateAppPref.setOnPreferenceClickListener(new RateAppClickListener(this));
        }

        Preference installGuidePref = findPreference("install-guide");
        if (installGuidePref != null) {
            installGuidePref.setOnPreferenceClickListener(new InstallGuideClickListener(this));
        }

        Preference enableKeyboardPref = findPreference("enable-keyboard");
        if (enableKeyboardPref != null) {
            enableKeyboardPref.setOnPreferenceClickListener(new EnableKeyboardClickListener(this));
        }

        Preference setKeyboardPref = findPreference("set-keyboard");
        if (setKeyboardPref != null) {
            setKeyboardPref.setOnPreferenceClickListener(new SetKeyboardClickListener(this));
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

            // Keeps digits only, so 1,5a0 becomes 150, and text with no digits falls back to 15.
            vibrationIntensityInputString = vibrationIntensityInputString.replaceAll("[\\D]", "");
            if (vibrationIntensityInputString.isEmpty()) {
                vibrationIntensityInputString = "15";
            }
            int vibrationIntensityOutput = 15;

            try {
                // A number longer than an int can hold, such as 99999999999, throws
                // NumberFormatException, which leaves the value at 15.
                vibrationIntensityOutput = Integer.parseInt(vibrationIntensityInputString);
                // Values over 1000 are clamped with a toast; leading zeros disappear in parsing,
                // so 007 is stored as 7.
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
            // Writes the cleaned number as text; running that text through this method again
            // leaves it unchanged.
            prefEditor.putString("vibrator-intensity", vibrationIntensityOutput + "");
            prefEditor.apply();
        }
    }
}
