/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package app.bridge;

import android.util.Log;

/** The SDK's log. */
public final class s90 {

    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
