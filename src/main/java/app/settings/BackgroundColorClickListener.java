package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertController;
import androidx.preference.Preference;

import eu.dradaro.flashingkeyboard.R;

/**
 * Opens a color picker for the keyboard background, starting from the current color.
 */
public final class BackgroundColorClickListener implements Preference.OnPreferenceClickListener {

    public final SharedPreferences prefs;
    public final MainSettingsFragment fragment;

    public BackgroundColorClickListener(MainSettingsFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        Context context = fragment.o();

        if (context != null) {
            int selectedBackground;
            // While the default flag is set, the resource color is shown even if a custom color is
            // stored.
            if (prefs.getBoolean("use-default-background", true)) {
                selectedBackground = fragment.s().getColor(R.color.back_color);
            } else {
                selectedBackground = prefs.getInt("background-color", fragment.s().getColor(R.color.back_color));
            }

            e2.c_2 colorPickerDialog = new e2.c_2(context);

            // the "Default" button and the title
            androidx.appcompat.app.d_2.a_2 builder = colorPickerDialog.a;
            AlertController.b_2 params = builder.a;
            params.k = "Default";
            // Default only sets the flag. The stored custom color is kept for later.
            params.l = new DefaultBackgroundClickListener(prefs);
            params.d = "Choose color";

            // set selected color
            colorPickerDialog.n[0] = selectedBackground;

            f2.a_2 renderer = e2.d_2.a(1);
            colorPickerDialog.c.setRenderer(renderer);
            // Grid density passed to the picker.
            colorPickerDialog.c.setDensity(12);
            colorPickerDialog.g = true;
            colorPickerDialog.h = false;
            colorPickerDialog.i = true;
            colorPickerDialog.j = true;

            // the chosen color is saved when "OK" is pressed
            params.g = "OK";
            // The chosen color is saved only on OK. Cancel leaves the prefs unchanged.
            params.h = new e2.b_2(
                    colorPickerDialog, new ColorPickedListener(prefs)
            );
            params.i = "Cancel";
            params.j = new CancelClickListener();

            colorPickerDialog.a().show();
        }

        return true;
    }
}
