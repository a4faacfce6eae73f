/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package app.bridge;

import android.content.Context;

/** The flag registry: initialisation on a background thread is off. */
public final class fr {

    public static final Flag Y7 = new Flag(false);

    /** Loads the flags; there is no server, so they keep their defaults. */
    public static void b(Context context) {
    }

    public Object a(Flag flag) {
        return flag.d();
    }
}
