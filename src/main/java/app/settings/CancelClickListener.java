/*
 * Empty click handler; the dialog's own button handling dismisses it.
 */
package app.settings;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
