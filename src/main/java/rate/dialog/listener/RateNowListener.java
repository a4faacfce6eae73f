/*
 * Opens the app's store listing, built from the package name, then hands off to
 * RateNoThanksListener to set the "status" flag and dismiss the dialog.
 */
package rate.dialog.listener;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import eu.dradaro.flashingkeyboard.Setari;

/**
 * Opens this app's store page and settles the rating as "No thanks" does.
 */
public final class RateNowListener implements DialogInterface.OnClickListener {

    public final Setari activity;
    public final AlertDialog dialog;

    public RateNowListener(Setari activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        String id = activity.getPackageName();
        try {
            // The market: address needs an installed store app; when nothing handles it,
            // startActivity throws ActivityNotFoundException and the web address is started
            // instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + id)));
        }
        new RateNoThanksListener(activity, dialog).onClick(dialogInterface, which);
    }
}
