/*
 * Form-dismissed listener that branches on kind. Kind 0 finishes the AdManager consent flow begun
 * in ConsentCallback. Once the form closes, or fails to load, ads are set up if consent allows
 * requests, and otherwise the promo dialog is shown with the same completion task. Any other kind
 * passes the load error and its three arguments to a_2.a.
 */
package app.support;

import android.widget.FrameLayout;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * The meaning of arg1 to arg3 depends on kind. For kind 0 they must be an AdManager, a
     * FrameLayout and a DeferredRunnable, in that order.
     */
    public ConsentFormCallback(Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void onConsentFormDismissed(FormError loadError) {
        switch (kind) {
            case 0: {
                AdManager mgr = (AdManager) arg1;
                FrameLayout bannerArea = (FrameLayout) arg2;
                DeferredRunnable onDone = (DeferredRunnable) arg3;
                if (mgr.consentInfo.canRequestAds()) {
                    mgr.initAds(bannerArea, onDone);
                } else {
                    mgr.showPromoDialog(onDone);
                }
                break;
            }
            default: {
                com.applovin.impl.privacy.cmp.a_2 manager = (com.applovin.impl.privacy.cmp.a_2) arg1;
                com.applovin.impl.privacy.cmp.a_2.a((com.applovin.impl.g0_2) arg2,
                        (com.applovin.impl.privacy.cmp.a_2.a_3) arg3, manager, loadError);
                break;
            }
        }
    }
}
