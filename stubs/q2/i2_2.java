/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package q2;

import android.content.Context;

/** Initialises the SDK off the calling thread. */
public class i2_2 implements Runnable {

    public final m2_2 manager;
    public final Context context;
    public final InitListener listener;

    public i2_2(m2_2 manager, Context context, InitListener listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        manager.d(context);
    }
}
