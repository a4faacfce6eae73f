/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package q2;

import android.content.Context;

/** Initialises the SDK on the second executor: the same work as i2_2. */
public final class j2_2 extends i2_2 {

    public j2_2(m2_2 manager, Context context, InitListener listener) {
        super(manager, context, listener);
    }
}
