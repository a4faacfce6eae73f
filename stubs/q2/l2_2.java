/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package q2;

/** The service's callback into the settings manager. */
public final class l2_2 {

    public final m2_2 manager;

    public l2_2(m2_2 manager) {
        this.manager = manager;
    }
}
