package app.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The "keyboard-prefs" file: the first-launch flag and the time stored as "DateInstall", which
 * decides when the reminder dialog shows.
 */
public final class AppPreferences {

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("keyboard-prefs", Context.MODE_PRIVATE);
        // One editor serves every write made through this object, and setTimestamp commits it at
        // once.
        editor = preferences.edit();
    }

    public void setTimestamp(long time) {
        editor.putLong("DateInstall", time);
        editor.commit();
    }

    /**
     * Shows the dialog only more than five days after the stored time; returns whether it did.
     */
    public boolean showDialogIfNeeded(DialogCallback callback) {
        long stored = preferences.getLong("DateInstall", 0);
        // Zero is the default when nothing is stored, and it never shows the dialog. The wait must
        // exceed 5 days (432,000,000 ms), so a time stored six days ago shows the dialog but one
        // stored exactly five days ago does not.
        if (stored == 0
                || Calendar.getInstance().getTimeInMillis() - stored <= TimeUnit.DAYS.toMillis(5)) {
            return false;
        }
        AlertDialog d = new AlertDialog.Builder(callback.getContext()).setTitle("Rate Flashing Keyboard")
                .setMessage("If you enjoy using Flashing Keyboard, please take a moment to rate it. Thanks for your support!").create();
        // Both buttons get this store, the dialog and the callback, so they can write a new time
        // and then report back.
        d.setButton(AlertDialog.BUTTON_POSITIVE, "Later", new ReminderLaterListener(this, d, callback));
        d.setButton(AlertDialog.BUTTON_NEGATIVE, "No thanks", new ReminderNoThanksListener(this, d, callback));
        d.show();
        return true;
    }
}
