/*
 * Switches the background back to the resource default by setting use-default-background. The
 * stored background-color is kept until a later pick replaces it.
 */
package app.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class DefaultBackgroundClickListener implements DialogInterface.OnClickListener {

    public final SharedPreferences prefs;

    public DefaultBackgroundClickListener(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        prefs.edit()
                .putBoolean("use-default-background", true)
                .apply();
    }
}
