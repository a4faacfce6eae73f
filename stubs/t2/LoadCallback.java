/* Stand-in for the ads SDK, which no registry serves: no network, ads load at once. */
package t2;

/** Told when an interstitial has loaded, or why it has not. */
public abstract class LoadCallback {

    public abstract void onAdLoaded(a_2 ad);

    public abstract void onAdFailedToLoad(String error);
}
