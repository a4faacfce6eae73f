/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package app.bridge;

/** A feature flag of the SDK; with no server to load from, it keeps its default. */
public final class Flag {

    public final Object value;

    public Flag(Object value) {
        this.value = value;
    }

    public Object d() {
        return value;
    }
}
