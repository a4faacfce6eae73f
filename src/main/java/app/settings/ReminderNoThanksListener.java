/*
 * Dialog button handler that stores a timestamp 25 days ahead of now, then dismisses the dialog
 * and notifies the callback.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class ReminderNoThanksListener implements DialogInterface.OnClickListener {

    public final AppPreferences store;
    public final AlertDialog dialog;
    public final DialogCallback callback;

    public ReminderNoThanksListener(AppPreferences store, AlertDialog dialog, DialogCallback callback) {
        this.store = store;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        // 25 days is 2,160,000,000 ms, which is the only difference from ReminderLaterListener,
        // since that one stores the current time.
        store.setTimestamp(
                currentTime + TimeUnit.DAYS.toMillis(25)
        );

        dialog.dismiss();
        callback.onDone();
    }
}
