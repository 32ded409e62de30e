/*
 * Dismiss listener chosen by kind. Kind 0 treats target as MainActivity and shows an interstitial
 * through its AdManager when the dialog closes. Any other kind passes the target and the dialog to
 * f_2.b.
 */
package app.support;

import android.content.DialogInterface;

import com.liseo.controlebxl.MainActivity;

public final class DismissHandler implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Object target;

    public DismissHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        switch (kind) {
            case 0: {
                // A null adsManager simply means no ad is shown on this dismiss. Nothing is
                // retried.
                AdManager mgr = ((MainActivity) target).adsManager;
                if (mgr != null) mgr.showInterstitial();
                break;
            }
            default:
                com.vungle.ads.internal.presenter.f_2.b((com.vungle.ads.internal.presenter.f_2) target, d);
                break;
        }
    }
}
