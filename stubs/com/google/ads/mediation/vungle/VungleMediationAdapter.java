// Stand-in (stubs/) for Google's Vungle mediation adapter: holds what the bundled vungle.init
// classes read and write, and passes a failed load on to the mediation callback.
package com.google.ads.mediation.vungle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.vungle.ads.AdConfig;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleError;

/**
 * Holds the fields the static accessors read and write; of the listener events it handles only a
 * failed load, which reaches the load callback as an AdError when one is set.
 */
public class VungleMediationAdapter implements RewardedAdListener {
    public static final String TAG = "VungleMediationAdapter";
    public final AdConfig adConfig = new AdConfig();
    public MediationAdLoadCallback loadCallback;
    public RewardedAd rewardedAd;
    public String userId;

    public static AdConfig a(VungleMediationAdapter adapter) {
        return adapter.adConfig;
    }

    public static MediationAdLoadCallback b(VungleMediationAdapter adapter) {
        return adapter.loadCallback;
    }

    public static RewardedAd c(VungleMediationAdapter adapter) {
        return adapter.rewardedAd;
    }

    public static String d(VungleMediationAdapter adapter) {
        return adapter.userId;
    }

    public static void f(VungleMediationAdapter adapter, RewardedAd ad) {
        adapter.rewardedAd = ad;
    }

    public static AdError getAdError(VungleError error) {
        return new AdError(error.code, error.getMessage(), "com.vungle.ads");
    }

    @Override
    public void onAdFailedToLoad(RewardedAd ad, VungleError error) {
        if (loadCallback != null) loadCallback.onFailure(getAdError(error));
    }
}
