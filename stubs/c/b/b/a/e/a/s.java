/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.e.a;

import android.content.Context;

/** The flags: initialisation stays available. */
public final class s {

    public static final i<Boolean> v2 = new i<>(true);

    /** Loads the flags; there is no server, so they keep their defaults. */
    public static void a(Context context) {
    }

    public <T> T a(i<T> flag) {
        return flag.value;
    }
}
