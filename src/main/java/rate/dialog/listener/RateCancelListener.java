/*
 * Treats cancelling the rating dialog as pressing "Later" by delegating to a new RateLaterListener
 * for the same activity and dialog.
 */
package rate.dialog.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;

import eu.dradaro.flashingkeyboard.Setari;

/**
 * A cancelled dialog counts as "Later": the current date is stored.
 */
public final class RateCancelListener implements DialogInterface.OnCancelListener {

    public final Setari activity;
    public final AlertDialog dialog;

    public RateCancelListener(Setari activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // RateLaterListener.onClick reads only its own fields, so BUTTON_NEUTRAL merely fills the
        // parameter.
        new RateLaterListener(activity, dialog).onClick(dialogInterface, DialogInterface.BUTTON_NEUTRAL);
    }
}
