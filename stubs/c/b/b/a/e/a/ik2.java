/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.e.a;

/** An interstitial's manager: its loaded ad and its listener. */
public final class ik2 {
    public InterstitialRemote e;
    public c.b.b.a.a.c_2 listener;
}
