/*
 * Opens a color picker dialog for the background when its preference is clicked, preselecting the
 * color currently in effect. The dialog's buttons pass the outcome to
 * DefaultBackgroundClickListener, to ColorPickedListener wrapped in e2.b_2, or to
 * CancelClickListener.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import eu.dradaro.flashingkeyboard.R;

public final class BackgroundColorClickListener implements Preference.OnPreferenceClickListener {

    public final SharedPreferences prefs;
    public final PreferenceFragmentCompat fragment;

    public BackgroundColorClickListener(PreferenceFragmentCompat fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        Context context = fragment.getContext();

        // Without a context no dialog is built, but the click is still reported as handled by
        // returning true.
        if (context != null) {
            int selectedBackground;
            // While use-default-background is true, which is also its value when unset, the stored
            // background-color is ignored and back_color is preselected. background-color falls
            // back to the same resource color if it was never saved.
            if (prefs.getBoolean("use-default-background", true)) {
                selectedBackground = fragment.getResources().getColor(R.color.back_color);
            } else {
                selectedBackground = prefs.getInt("background-color", fragment.getResources().getColor(R.color.back_color));
            }

            e2.c_2 colorPickerDialog = new e2.c_2(context);

            // the "Default" button and the title
            AlertDialog.Builder builder = colorPickerDialog.a;
            // Default only sets use-default-background back to true, so the last picked color
            // stays stored and is ignored until a new pick clears the flag.
            builder.setNeutralButton("Default", new DefaultBackgroundClickListener(prefs));
            builder.setTitle("Choose color");

            // set selected color
            colorPickerDialog.n[0] = selectedBackground;

            f2.a_2 renderer = e2.d_2.a(1);
            colorPickerDialog.c.setRenderer(renderer);
            colorPickerDialog.c.setDensity(12);
            colorPickerDialog.g = true;
            colorPickerDialog.h = false;
            colorPickerDialog.i = true;
            colorPickerDialog.j = true;

            // the chosen color is saved when "OK" is pressed
            // The chosen color is saved only on OK. Cancel leaves the prefs unchanged.
            builder.setPositiveButton("OK", new e2.b_2(
                    colorPickerDialog, new ColorPickedListener(prefs)
            ));
            builder.setNegativeButton("Cancel", new CancelClickListener());

            colorPickerDialog.a().show();
        }

        return true;
    }
}
