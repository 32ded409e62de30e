// Stand-in (stubs/) for the Vungle (Liftoff) ads SDK: no ad server here; init succeeds, loads answer no fill.
package com.vungle.ads;

public interface RewardedAdListener {
    void onAdFailedToLoad(RewardedAd ad, VungleError error);
}
