/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.e.a;

import android.content.Context;

/** The SDK's settings: one per process. */
public final class lk2 {

    private static lk2 instance;

    public final Object a = new Object();
    public cj2 b;
    /** initialisation started */
    public boolean c_4;
    public boolean initialized;
    public final c.b.b.a.a.o e = new c.b.b.a.a.o();
    public mk2 f;

    public static synchronized lk2 c() {
        if (instance == null) {
            instance = new lk2();
        }
        return instance;
    }

    public void b(Context context) {
        if (b == null) {
            b = new cj2();
        }
    }

    /** The SDK version. */
    public String a() {
        return "17.2.0";
    }
}
