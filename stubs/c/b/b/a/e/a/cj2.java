/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.e.a;

import android.os.RemoteException;

/** The SDK's service side, here in process: initialisation completes at once. */
public final class cj2 {

    public ta adapterCreator;
    public el2 configuration;
    public String appId;

    public void x3(ta creator) throws RemoteException {
        adapterCreator = creator;
    }

    public void I0() throws RemoteException {
    }

    public void e7(String appId, c.b.b.a.c.b_2<kk2> listener) throws RemoteException {
        this.appId = appId;
        listener.a.a();
    }

    public void v6(el2 configuration) throws RemoteException {
        this.configuration = configuration;
    }
}
