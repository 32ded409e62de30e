/*
 * Runnable chosen by kind, with two untyped arguments and a boolean. Kind 0 is the UI-side end of
 * a report vote that CallbackRunnable posts: it thanks the user, closes the report dialog if one
 * was given, and reloads the control list. Kinds 1 and 2 and the default pass flag and the
 * arguments to other helpers. The two constructors take the same values in a different order.
 */
package app.support;

import android.app.AlertDialog;

import com.applovin.impl.l2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.liseo.controlebxl.MainActivity;

public final class DeferredAction implements Runnable {

    public final int kind;
    public final Object arg1;
    public final boolean flag;
    public final Object arg2;

    public DeferredAction(boolean flag, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public DeferredAction(Object arg1, boolean flag, Object arg2, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.flag = flag;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) arg1;
                AlertDialog caller = (AlertDialog) arg2;

                // When flag is true the report was confirmed and gets the confirmed message. When
                // it is false the user gets the plain thank-you.
                activity.showToast(flag ? "Merci, confirmé 👍" : "Merci, noté 👋");
                // caller is optional, and a null one is skipped.
                if (caller != null) caller.dismiss();
                // The control list is reloaded after each vote, so the list is refreshed once the
                // vote has been sent.
                activity.fetchControls();
                break;
            }
            case 2:
                l2.A(flag, (MaxAdRevenueListener) arg1, (MaxAd) arg2);
                break;
            case 1:
                com.applovin.impl.c0_2.a((com.applovin.impl.c0_2) arg1, flag, (Runnable) arg2);
                break;
            // Every kind other than 0, 1 and 2 ends here, including negative ones.
            default:
                l2.H(flag, (MaxAdRequestListener) arg1, (String) arg2);
                break;
        }
    }
}
