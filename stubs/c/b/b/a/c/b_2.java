/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.c;

/** Wraps an object handed to the SDK's service. */
public final class b_2<T> {

    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
