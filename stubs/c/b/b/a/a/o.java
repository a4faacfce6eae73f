/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.a;

/** The request configuration; -1 leaves a value unset. */
public final class o {
    public int a = -1;
    public int b = -1;
}
