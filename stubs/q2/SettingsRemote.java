/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package q2;

import android.os.RemoteException;

/** The SDK's service side, here in process: it keeps what it is handed. */
public final class SettingsRemote {

    public l2_2 initCallback;
    public app.bridge.u00 adapterCreator;

    public void x0(l2_2 callback) throws RemoteException {
        initCallback = callback;
    }

    public void X0(app.bridge.u00 creator) throws RemoteException {
        adapterCreator = creator;
    }
}
