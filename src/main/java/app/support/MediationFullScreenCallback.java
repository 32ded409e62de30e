/*
 * One full-screen callback with two roles, chosen by the constructor. In mode 0 it wraps an
 * AdManager and an optional Runnable. A show stamps lastInterstitialTime and clears adClicked, and
 * a click sets adClicked. A dismissal or a failed show clears adShowing, runs the Runnable and
 * starts loading a new app-open ad. Mode 1 forwards open and close events to a
 * MediationInterstitialListener, with the adapter as source, and leaves clicks and failed shows to
 * the base class. target and payload hold different types per mode, so each cast holds only for
 * the mode its constructor set.
 */
package app.support;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class MediationFullScreenCallback extends FullScreenContentCallback {
    public final int mode;
    public final Object target;
    public final Object payload;

    /**
     * Mode 0 keeps the manager in target and the Runnable, which may be null, in payload.
     */
    public MediationFullScreenCallback(AdManager adManager, Runnable runnable) {
        this.mode = 0;
        this.target = adManager;
        this.payload = runnable;
    }

    /**
     * Mode 1 swaps the roles: the listener goes in target and the adapter in payload.
     */
    public MediationFullScreenCallback(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        super();
        mode = 1;
        payload = abstractAdViewAdapter;
        target = mediationInterstitialListener;
    }

    @Override
    public void onAdClicked() { switch (mode) {
        case 0 -> ((AdManager)target).adClicked = true;
        default -> super.onAdClicked();
    } }

    @Override
    public final void onAdDismissedFullScreenContent() { switch (mode) {
        case 0 -> {
            AdManager adManager = (AdManager) target;
            adManager.adShowing = false;
            Runnable runnable = (Runnable) payload;
            // The caller's Runnable runs before the reload starts; the reload itself gets null, so
            // it has no completion callback.
            if (runnable != null) {
                runnable.run();
            }
            adManager.loadAppOpenAd(null);

        }
        default -> ((MediationInterstitialListener)target).onAdClosed((AbstractAdViewAdapter)payload);
    } }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) { switch (mode) {
        case 0 -> {
            AdManager adManager = (AdManager) target;
            adManager.adShowing = false;
            Runnable runnable = (Runnable) payload;
            if (runnable != null) {
                runnable.run();
            }
            // A failed show takes the same path as a dismissal: the flag is cleared, the Runnable
            // runs and an app-open ad is reloaded.
            adManager.loadAppOpenAd(null);
        }
        // In mode 1 a failed show is not passed to the listener; only the base class sees it.
        default -> super.onAdFailedToShowFullScreenContent(adError);
    } }

    @Override
    public final void onAdShowedFullScreenContent() { switch (mode) {
        case 0 -> {
            AdManager adManager = (AdManager) target;
            // Showing records the time and clears adClicked, and a click sets it again.
            adManager.lastInterstitialTime = System.currentTimeMillis();
            adManager.adClicked = false;
        }
        default -> ((MediationInterstitialListener)target).onAdOpened((AbstractAdViewAdapter)payload);
    } }
}
