/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.e.a;

/** Holds the flags that the SDK reads. */
public final class zh2 {

    public static final zh2 j = new zh2();

    public final s f = new s();
}
