/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.e.a;

/** A feature flag; with no server to load from, it keeps its default. */
public final class i<T> {

    public final T value;

    public i(T value) {
        this.value = value;
    }
}
