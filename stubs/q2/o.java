/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package q2;

/** Holds the flag registry that the SDK reads. */
public final class o {

    public static final o d = new o();

    public final app.bridge.fr c = new app.bridge.fr();
}
