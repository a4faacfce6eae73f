package app.settings;

import eu.dradaro.flashingkeyboard.SetariActivity;

/**
 * Hands the loaded interstitial to SetariActivity; a failed load leaves it null.
 */
public final class AdLoadCallback extends t2.LoadCallback {

    public final SetariActivity activity;

    public AdLoadCallback(SetariActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(t2.a_2 ad) {
        activity.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(String error) {
        // Clearing the field means a failed load never leaves an earlier ad in place.
        activity.interstitialAd = null;
    }
}
