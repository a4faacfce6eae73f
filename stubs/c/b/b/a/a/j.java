/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.a;

import android.content.Context;

import c.b.b.a.e.a.ik2;
import c.b.b.a.e.a.InterstitialRemote;

/** An interstitial: a request loads it at once, and showing it closes it at once. */
public final class j {

    public final ik2 a = new ik2();
    public final Context context;
    public String adUnitId;

    public j(Context context) {
        this.context = context;
    }

    public void c(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void b(c_2 listener) {
        a.listener = listener;
    }

    public void a(e request) {
        a.e = new InterstitialRemote(a);
    }

    public void e() {
        if (a.e != null) {
            a.e.show();
        }
    }
}
