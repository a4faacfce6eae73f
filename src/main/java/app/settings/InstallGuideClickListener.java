/*
 * Restarts the intro from the settings screen: it sets the first-launch flag back to true, opens
 * IntroActivity and finishes the current activity.
 */
package app.settings;

import android.content.Intent;

import androidx.preference.Preference;

import eu.dradaro.flashingkeyboard.IntroActivity;

public final class InstallGuideClickListener implements Preference.OnPreferenceClickListener {

    public final MainSettingsFragment fragment;

    public InstallGuideClickListener(MainSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // firstLaunchPrefs is set only when onCreatePreferences had a context; without it the
        // click is reported as unhandled.
        if (fragment.firstLaunchPrefs == null) {
            return false;
        }

        // make the intro show again on the next start
        fragment.firstLaunchPrefs.editor.putBoolean("IsFirstTimeLaunch", true);
        // commit writes synchronously, so the flag is stored before the activity switch begins.
        fragment.firstLaunchPrefs.editor.commit();

        Intent intent = new Intent(fragment.getContext(), IntroActivity.class);
        fragment.startActivity(intent);
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }

        return true;
    }
}
