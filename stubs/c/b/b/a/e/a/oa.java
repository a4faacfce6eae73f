/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.e.a;

import android.content.Context;

/** Keeps the app id. */
public final class oa {

    public static oa b;

    public String appId;

    public void b(Context context, String appId) {
        this.appId = appId;
    }
}
