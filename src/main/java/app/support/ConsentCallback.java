/*
 * Receives the result of a consent-info update for AdManager. On failure it decides at once: ads
 * are set up in the banner area if consent still allows requests, and otherwise the promo dialog
 * is shown. On success it asks UMP to load and show the consent form if one is required.
 * ConsentFormCallback kind 0 then makes the same decision once the form closes. Both paths hand
 * the same completion task onward.
 */
package app.support;

import android.widget.FrameLayout;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {

    public final AdManager owner;
    public final FrameLayout container;
    public final DeferredRunnable fallback;

    public ConsentCallback(AdManager mgr, FrameLayout bannerArea, DeferredRunnable onDone) {
        this.owner = mgr;
        this.container = bannerArea;
        this.fallback = onDone;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError err) {
        // The failure itself is not reported. The choice between ads and promo rests only on
        // canRequestAds.
        if (owner.consentInfo.canRequestAds()) {
            owner.initAds(container, fallback);
        } else {
            owner.showPromoDialog(fallback);
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // The consent form is tied to the owner's activity. Whether or not a form is actually
        // shown, the dismissed callback is what continues the flow.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(owner.activity,
                new ConsentFormCallback(owner, container, fallback, 0));
    }
}
