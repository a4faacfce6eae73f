/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.e.a;

import android.content.Context;

/** Told by the service when initialisation completes. */
public final class kk2 {

    public final lk2 manager;
    public final Context context;

    public kk2(lk2 manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public void a() {
        manager.initialized = true;
    }
}
