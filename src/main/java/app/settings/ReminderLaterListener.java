/*
 * Dialog button handler that stores the current time through setTimestamp, then dismisses the
 * dialog and notifies the callback.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;

public final class ReminderLaterListener implements DialogInterface.OnClickListener {

    public final AppPreferences store;
    public final AlertDialog dialog;
    public final DialogCallback callback;

    public ReminderLaterListener(AppPreferences store, AlertDialog dialog, DialogCallback callback) {
        this.store = store;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Epoch milliseconds; Calendar.getInstance() gives the same instant as
        // System.currentTimeMillis regardless of time zone.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        store.setTimestamp(currentTime);
        // Dismisses before calling onDone, the same order as the No thanks option.
        dialog.dismiss();
        callback.onDone();
    }
}
