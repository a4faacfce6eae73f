/*
 * Sets the "status" flag in "rate_prefs" and dismisses the dialog; RateNowListener calls it after
 * opening the store, so both choices end the prompt the same way.
 */
package rate.dialog.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import eu.dradaro.flashingkeyboard.Setari;

/**
 * Settles the rating without rating, so the dialog never shows again.
 */
public final class RateNoThanksListener implements DialogInterface.OnClickListener {

    public final Setari activity;
    public final AlertDialog dialog;

    public RateNoThanksListener(Setari activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the flag is written; any stored "date" is left as it was.
        activity.getSharedPreferences("rate_prefs", Context.MODE_PRIVATE).edit().putBoolean("status", true).apply();
        dialog.dismiss();
    }
}
