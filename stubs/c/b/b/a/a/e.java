/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.a;

/** An ad request, built by its Builder's a(). */
public final class e {

    public static final class a_2 {
        public e a() {
            return new e();
        }
    }
}
