/*
 * Opens the system input method settings screen when its preference is clicked, so the user can
 * enable the keyboard, and reports the click as handled.
 */
package app.settings;

import android.content.Intent;
import android.provider.Settings;

import androidx.preference.Preference;

public final class EnableKeyboardClickListener implements Preference.OnPreferenceClickListener {

    public final MainSettingsFragment fragment;

    public EnableKeyboardClickListener(MainSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent enableIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        // setFlags replaces any flags already set on the intent.
        enableIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(enableIntent);

        return true;
    }
}
