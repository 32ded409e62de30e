package app.support;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdManager owner;

    public InterstitialLoadCallback(AdManager adManager) {
        super();
        this.owner = adManager;
    }

    /**
     * A failed load sets interstitialFailed, and a successful load clears it and stores the ad.
     * Both clear the loading flag.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.owner.interstitialLoading = false;
        this.owner.interstitialFailed = true;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        this.owner.interstitialLoading = false;
        this.owner.interstitialFailed = false;
        this.owner.interstitialAd = ad;
    }
}
