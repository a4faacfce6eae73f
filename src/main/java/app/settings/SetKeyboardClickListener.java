/*
 * On click, checks whether this app's input method is among the enabled ones. If it is, the system
 * input method picker is shown; otherwise the input method settings open, with a toast asking the
 * user to enable the keyboard first.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.preference.Preference;

import java.util.List;

public final class SetKeyboardClickListener implements Preference.OnPreferenceClickListener {

    public final MainSettingsFragment fragment;

    public SetKeyboardClickListener(MainSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        InputMethodManager imeManager = (InputMethodManager) fragment.getContext().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledMethodsList = imeManager.getEnabledInputMethodList();

        for ( int i = 0; i < enabledMethodsList.size(); i++ ) {
            // Compares against this app's own package name, so any enabled input method from that
            // package counts as a match.
            if ( enabledMethodsList.get(i).getPackageName().equals(fragment.getContext().getApplicationInfo().packageName) ) {
                imeManager.showInputMethodPicker();
                break;
            }

            // Placed after the match test, so a match at the last index breaks out first. Example:
            // the list A, B, this app shows the picker at i = 2, while the list A, B opens
            // settings at i = 1.
            if ( i == enabledMethodsList.size() - 1 ) {
                Intent enableIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                enableIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(enableIntent);

                Toast.makeText(fragment.getContext(), "You must enable the keyboard before making it default!", Toast.LENGTH_LONG).show();
            }
        }

        return true;
    }
}
