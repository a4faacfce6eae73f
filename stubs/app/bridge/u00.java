/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package app.bridge;

/** Creates mediation adapters; the stand-in has none. */
public final class u00 {
}
