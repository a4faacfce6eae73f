/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package app.bridge;

/** Flags choosing the initialisation executor. */
public final class os {

    public static final Flag a = new Flag(false);
    public static final Flag b = new Flag(false);
}
