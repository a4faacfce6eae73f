/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package i2;

/** An ad request, built by its Builder. */
public final class e_2 {

    public e_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
