/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package t2;

import android.app.Activity;
import android.content.Context;

/** An interstitial: it loads at once, and showing it closes it at once. */
public final class a_2 {

    public final String adUnitId;
    public int shown;

    public a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void b(Context context, String adUnitId, i2.e_2 request, LoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            callback.onAdFailedToLoad("No ad unit id");
        } else {
            callback.onAdLoaded(new a_2(adUnitId));
        }
    }

    public void e(Activity activity) {
        shown++;
    }
}
