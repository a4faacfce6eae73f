/*
 * Opens the developer's store page when the preference is clicked, first through a market: URI
 * and, if no app handles that, through the equivalent web address.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public final class RateAppClickListener implements Preference.OnPreferenceClickListener {

    public final PreferenceFragmentCompat settingsFragment;

    public RateAppClickListener(PreferenceFragmentCompat settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://developer?id=Sample+Apps")
            );
            settingsFragment.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Apps")
            );
            settingsFragment.startActivity(intent);
        }
        return true;
    }
}
