/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.e.a;

/** Marks initialisation as unavailable for the session. */
public final class mk2 {

    public final lk2 manager;

    public mk2(lk2 manager) {
        this.manager = manager;
    }
}
