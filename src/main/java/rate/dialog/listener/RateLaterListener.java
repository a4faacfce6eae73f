/*
 * Saves the current time as "date" in the "rate_prefs" file and dismisses the dialog;
 * RateCancelListener reuses it, so cancelling postpones the prompt the same way.
 */
package rate.dialog.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import eu.dradaro.flashingkeyboard.Setari;

import java.util.Calendar;

/**
 * Stores the current date, so the dialog waits another five days.
 */
public final class RateLaterListener implements DialogInterface.OnClickListener {

    public final Setari activity;
    public final AlertDialog dialog;

    public RateLaterListener(Setari activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        activity.getSharedPreferences("rate_prefs", Context.MODE_PRIVATE).edit()
                .putLong("date", Calendar.getInstance().getTimeInMillis()).apply();
        dialog.dismiss();
    }
}
