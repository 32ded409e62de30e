/*
 * Runnable that performs a stored call later. kind chooses the call, which gets three untyped
 * arguments and a boolean flag. Kind 0 sends a report vote through PromoProvider and posts the
 * outcome to the activity's handler. Kinds 1 to 7 pass flag and the arguments to static helpers in
 * l2 and EventServiceImpl. Any other kind goes to a network helper. The two general constructors
 * set the same fields and differ only in where flag sits in the parameter list.
 */
package app.support;

import android.app.AlertDialog;
import android.os.Handler;

import com.applovin.impl.l2;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.liseo.controlebxl.MainActivity;

import java.util.Map;

public final class CallbackRunnable implements Runnable {

    public final int kind;
    public final Object arg1;
    public final Object arg2;
    /**
     * Passed on unchanged to every branch. In kind 0 it is the confirm choice sent with the
     * report, and DeferredAction later uses it to pick the toast text.
     */
    public final boolean flag;
    public final Object arg3;

    public CallbackRunnable(boolean flag, Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    public CallbackRunnable(Object arg1, Object arg2, Object arg3, boolean flag, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.flag = flag;
    }

    /**
     * Shortcut constructor that fixes kind to 0. caller may be null, because DeferredAction kind 0
     * checks it before dismissing.
     */
    public CallbackRunnable(MainActivity activity, Report report, boolean confirm, AlertDialog caller) {
        this.kind = 0;
        this.arg1 = activity;
        this.arg2 = report;
        this.flag = confirm;
        this.arg3 = caller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) arg1;
                Report target = (Report) arg2;
                AlertDialog caller = (AlertDialog) arg3;
                // The handler is read once, so the success and failure paths post to the same one.
                Handler uiHandler = activity.handler;
                try {
                    // markReport runs on whatever thread calls run(). The follow-up work is posted
                    // to the handler rather than done inline.
                    PromoProvider.markReport(target.id, activity.deviceId, flag);
                    // On success, DeferredAction kind 0 shows the thanks toast chosen by flag,
                    // dismisses caller if it is set, and refetches controls.
                    uiHandler.post(new DeferredAction(activity, flag, caller, 0));
                } catch (Exception e) {
                    // Any exception from markReport, or from posting the success action, ends up
                    // here. ActivityTask kind 1 is posted instead, so the thanks toast and the
                    // refetch are skipped.
                    uiHandler.post(new ActivityTask(activity, 1));
                }
                break;
            }
            case 1:
                l2.i(flag, (MaxAdListener) arg1, (String) arg2, (MaxError) arg3);
                break;
            case 2:
                l2.J(flag, (MaxNativeAdListener) arg1, (MaxNativeAdView) arg2, (MaxAd) arg3);
                break;
            case 3:
                l2.y(flag, (MaxRewardedAdListener) arg1, (MaxAd) arg2, (MaxReward) arg3);
                break;
            case 4:
                l2.m(flag, (MaxNativeAdListener) arg1, (String) arg2, (MaxError) arg3);
                break;
            case 5:
                l2.v(flag, (MaxAdExpirationListener) arg1, (MaxAd) arg2, (MaxAd) arg3);
                break;
            case 6:
                l2.l(flag, (MaxAdListener) arg1, (MaxAd) arg2, (MaxError) arg3);
                break;
            case 7:
                EventServiceImpl.a((EventServiceImpl) arg1, (String) arg2, (Map) arg3, flag);
                break;
            default:
                // Every kind above 7, and any negative kind, arrives here, with flag passed last.
                com.vungle.ads.internal.network.h_2.a((com.vungle.ads.internal.network.h_2) arg1,
                        (com.vungle.ads.internal.network.g_2) arg2, (String) arg3, flag);
                break;
        }
    }
}
