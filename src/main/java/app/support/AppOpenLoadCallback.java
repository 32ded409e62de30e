/*
 * Writes the result of an app-open ad load into the AdManager. Both outcomes clear appOpenLoading
 * and then run the optional callback. Only a successful load stores the ad and stamps
 * appOpenLoadTime.
 */
package app.support;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdManager adManager;
    public final Runnable callback;

    public AppOpenLoadCallback(AdManager ads, Runnable callback) {
        this.adManager = ads;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        adManager.appOpenLoading = false;
        // On failure appOpenAd is left as it was, so the callback may still see an earlier ad.
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        adManager.appOpenLoading = false;
        adManager.appOpenAd = appOpenAd;
        adManager.appOpenLoadTime = System.currentTimeMillis();
        // The callback runs after the ad and its load time are stored, so it can use the new ad at
        // once.
        if (callback != null) {
            callback.run();
        }
    }
}
