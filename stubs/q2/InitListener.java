/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package q2;

/** Told when the SDK has initialised. */
public interface InitListener {
    void onInitializationComplete();
}
