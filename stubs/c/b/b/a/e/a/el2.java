/* Stand-in for the older ads SDK, which no registry serves: no network, ads load at once. */
package c.b.b.a.e.a;

/** A request configuration, as handed to the service. */
public final class el2 {

    public final c.b.b.a.a.o configuration;

    public el2(c.b.b.a.a.o configuration) {
        this.configuration = configuration;
    }
}
