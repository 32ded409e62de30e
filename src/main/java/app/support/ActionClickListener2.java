/*
 * Click listener whose action is picked by kind, with three untyped arguments that are cast inside
 * onClick. Kind 0 closes a promo dialog, marks the ad manager as clicked and opens the promo's
 * URL. Kind 1 runs a callback and then selects a transit line on the main activity. Any other kind
 * passes its arguments and the clicked view on to u1.X.
 */
package app.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.applovin.impl.u1;
import com.liseo.controlebxl.MainActivity;

import model.PromoText;

public final class ActionClickListener2 implements android.view.View.OnClickListener {

    /**
     * Selects the onClick branch. Every value other than 0 and 1 takes the default branch, so arg1
     * to arg3 must then hold the types cast there, or the click throws ClassCastException.
     */
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public ActionClickListener2(Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                AdManager mgr = (AdManager) arg1;
                Dialog dlg = (Dialog) arg2;
                PromoText promo = (PromoText) arg3;

                // The dialog is dismissed before the URL is opened, so it closes even when the
                // launch below fails.
                dlg.dismiss();
                String url = promo.url;
                // adClicked is set before startActivity, so it stays true even if no activity can
                // be started.
                mgr.adClicked = true;
                // Any exception from parsing the URL or starting the view intent is caught and
                // dropped, so a bad URL only leaves the dialog closed.
                try {
                    mgr.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ignored) {
                }
                break;
            }
            case 1:
                MainActivity activity = (MainActivity) arg1;
                Runnable setPending = (Runnable) arg2;
                TransitLine line = (TransitLine) arg3;

                // setPending runs before selectLine, so whatever it sets is already in place when
                // the line is selected.
                setPending.run();
                activity.selectLine(line);
                break;
            default:
                u1.X((u1) arg1, (Activity) arg2, (com.applovin.impl.sdk.k_2) arg3, v);
                break;
        }
    }
}
