/*
 * Stores the picked color as background-color and clears use-default-background in one apply, so
 * the next dialog preselects that color.
 */
package app.settings;

import android.content.SharedPreferences;

public final class ColorPickedListener implements e2.a_2 {

    public final SharedPreferences prefs;

    public ColorPickedListener(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void a(int color) {
        prefs.edit()
                .putInt("background-color", color)
                .putBoolean("use-default-background", false)
                .apply();
    }
}
