/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.e.a;

import android.os.RemoteException;

/** A loaded interstitial; showing it closes it at once and tells the listener. */
public final class InterstitialRemote {

    public final ik2 manager;
    public boolean loaded = true;

    public InterstitialRemote(ik2 manager) {
        this.manager = manager;
    }

    public boolean T() throws RemoteException {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (manager.listener != null) {
            manager.listener.a();
        }
    }
}
