/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.a;

/** Told when an interstitial closes. */
public abstract class c_2 {
    public abstract void a();
}
