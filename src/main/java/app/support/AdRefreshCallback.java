/*
 * Keeps an AdManager's interstitial state current from full-screen events. A click sets adClicked
 * and a show stamps lastInterstitialTime. A dismissal or a failed show clears adShowing and at
 * once asks loadInterstitial for the next ad.
 */
package app.support;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdRefreshCallback extends FullScreenContentCallback {
    public final AdManager owner;

    public AdRefreshCallback(AdManager adManager) {
        super();
        this.owner = adManager;
    }

    @Override
    public final void onAdClicked() {
        owner.adClicked = true;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        owner.adShowing = false;
        // The reload starts as soon as the ad closes, so a new interstitial is being fetched
        // before any later show attempt.
        owner.loadInterstitial();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show takes the same path as a dismissal, so adShowing is cleared here too.
        owner.adShowing = false;
        owner.loadInterstitial();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Showing stamps lastInterstitialTime and clears adClicked, which a click sets again.
        owner.lastInterstitialTime = System.currentTimeMillis();
        owner.adClicked = false;
    }
}
