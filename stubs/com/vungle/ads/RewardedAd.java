// Stand-in (stubs/) for the Vungle (Liftoff) ads SDK: no ad server here; init succeeds, loads answer no fill.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedAd implements Runnable {
    private RewardedAdListener listener;
    public String userId;

    public RewardedAd(Context context, String placementId, AdConfig config) {}

    public void setAdListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void load(String adMarkup) {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run() {
        if (listener != null) listener.onAdFailedToLoad(this, new VungleError(10001, "No fill"));
    }
}
