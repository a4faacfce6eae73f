/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.e.a;

/** Creates mediation adapters; the stand-in has none. */
public final class ta {
}
