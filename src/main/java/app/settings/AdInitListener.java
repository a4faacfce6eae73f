package app.settings;

/**
 * Queued by SetariActivity for the ads SDK's initialisation; the screen needs nothing from it.
 */
public final class AdInitListener implements q2.InitListener {
    /**
     * Left empty because no screen state waits for initialisation to finish.
     */
    @Override
    public void onInitializationComplete() {
    }
}
