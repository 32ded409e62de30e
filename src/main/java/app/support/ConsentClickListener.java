/*
 * Routes a dialog button click to one of three calls chosen by the action code fixed at
 * construction: 0 opens the privacy options form for the main activity's ad manager activity, 1
 * switches the main activity to the map tab, and any other value forwards target, dialog and which
 * to a static handler.
 */
package app.support;

import android.content.DialogInterface;

import com.google.android.ump.UserMessagingPlatform;
import com.liseo.controlebxl.MainActivity;

// Dialog click handler; action selects which captured call runs.
public final class ConsentClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * target must have the type its action casts to, because onClick casts without checking, so a
     * mismatch only throws ClassCastException at click time.
     */
    public ConsentClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                UserMessagingPlatform.showPrivacyOptionsForm(
                        ((MainActivity) target).adsManager.activity,
                        new ConsentDismissListener());
                break;
            case 1:
                ((MainActivity) target).showMapTab(false);
                break;
            default:
                com.vungle.ads.internal.presenter.f_2.a(
                        (com.vungle.ads.internal.presenter.f_2) target, dialog, which);
        }
    }
}
