/*
 * Callback that the reminder dialog listeners call through onDone after dismissing their dialog.
 */
package app.settings;

import android.app.Activity;

public interface DialogCallback {
    void onDone();
    Activity getContext();
}
