/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package q2;

import android.content.Context;

import java.util.ArrayList;

/** The SDK's settings: one per process; initialisation completes and calls the queued listeners. */
public final class m2_2 {

    private static m2_2 instance;

    public final Object a = new Object();
    public final ArrayList<InitListener> b = new ArrayList<>();
    /** initialising */
    public boolean c;
    /** initialised */
    public boolean d;
    public final Object e = new Object();
    public SettingsRemote f;

    public static synchronized m2_2 b() {
        if (instance == null) {
            instance = new m2_2();
        }
        return instance;
    }

    /** Whether initialisation has completed. */
    public boolean a() {
        return d;
    }

    public void e(Context context) throws android.os.RemoteException {
        if (f == null) {
            f = new SettingsRemote();
        }
    }

    public void d(Context context) {
        ArrayList<InitListener> listeners;
        synchronized (a) {
            c = false;
            d = true;
            listeners = new ArrayList<>(b);
            b.clear();
        }
        for (InitListener listener : listeners) {
            listener.onInitializationComplete();
        }
    }
}
