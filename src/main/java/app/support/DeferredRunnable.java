/*
 * Packs a call and up to three arguments into a Runnable, so the call can run later on whatever
 * thread or executor receives it. The kind code picks the target in run, which casts arg1 to arg3
 * to the types that target expects; a mismatch surfaces only when run executes, as a
 * ClassCastException. Kinds 0 and 1 hold this app's own steps: hiding the splash screen once and
 * running a queued task once. The remaining kinds forward to AppLovin, Vungle and Mintegral SDK
 * routines.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import callbacks.AdCallback;

import com.applovin.impl.a1_2;
import com.applovin.impl.d5_2;
import com.applovin.impl.g4_2;
import com.applovin.impl.l2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.q4_2;
import com.applovin.impl.r1;
import com.applovin.impl.r4_2;
import com.applovin.impl.s3_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.x6;
import com.applovin.impl.y1_2;
import com.applovin.impl.y7;
import com.applovin.impl.z1_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.liseo.controlebxl.MainActivity;
import com.vungle.ads.internal.load.c_2$b;
import com.vungle.ads.internal.load.d_2$a;
import com.vungle.ads.internal.protos.Sdk$SDKError;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import payload.AdPayload;

public final class DeferredRunnable implements Runnable {
  public final Object arg1;
  public final Object arg2;
  public final Object arg3;
  /**
   * Selects the branch in run. Values 0 to 24 match explicit cases, and every other value,
   * including the 25 set by the Mintegral constructor, reaches the default branch.
   */
  public final int kind;

  /**
   * Fixes kind at 25 so run takes the default branch and hands the map, context and callback to
   * the Mintegral init call.
   */
  public DeferredRunnable(
      MintegralMediationAdapter adapter, Map arg1, Context arg2, InitializationCompleteCallback arg3) {
    this.kind = 25;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.arg3 = arg3;
  }

  public DeferredRunnable(Object arg1, Object arg2, Object arg3, int kind) {
    this.kind = kind;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.arg3 = arg3;
  }

  /**
   * Only the first caller to flip the guard from false to true gets through; later calls sharing
   * the same AtomicBoolean do nothing. consentChecked is set even when the splash was already
   * gone, but adReady and the welcome check happen only when the splash was still showing.
   */
  private static void hideSplashOnce(AdManager am, AtomicBoolean guard, MainActivity a) {
    if (guard.compareAndSet(false, true)) {
      am.consentChecked = true;
      if (a.splashView.getVisibility() != View.GONE) {
        a.splashView.setVisibility(View.GONE);
        a.adReady = true;
        // The welcomed preference is written before the info dialog appears, so the dialog shows
        // on the first pass only; later passes through this branch find it true and skip it.
        if (!a.prefs.getBoolean("welcomed", false)) {
          a.prefs.edit().putBoolean("welcomed", true).apply();
          a.showInfoDialog();
        }
      }
    }
  }

  /**
   * getAndSet returns the previous value, so of several calls sharing one flag only the one that
   * finds it false hands the wrapped runnable to runTask. Because case 1 wraps another
   * DeferredRunnable, this puts that runnable behind a single-run gate.
   */
  private static void runOnce(AdManager am, AtomicBoolean shown, DeferredRunnable runnable) {
    if (!shown.getAndSet(true)) {
      am.runTask(runnable);
    }
  }

  /**
   * The context and the callback are passed on a second time, inside the object built here,
   * alongside the configuration map.
   */
  private static void initMintegral(
      Map configuration, Context context, InitializationCompleteCallback callback) {
    MintegralMediationAdapter.b.init(
        configuration, context, new androidx.fragment.app.u_2(context, callback));
  }

  @Override
  public void run() {
    // Each case makes exactly one call and breaks, so one run executes one target, with arg1, arg2
    // and arg3 cast in the order of that target's parameters.
    switch (kind) {
      case 0:
        hideSplashOnce(
            (AdManager) this.arg1,
            (AtomicBoolean) this.arg2,
            (MainActivity) this.arg3);
        break;
      case 1:
        runOnce(
            (AdManager) this.arg1,
            (AtomicBoolean) this.arg2,
            (DeferredRunnable) this.arg3);
        break;
      case 2:
        // Cases 2 to 18 forward the stored arguments unchanged to AppLovin SDK routines.
        a1_2.c(
            (a1_2) this.arg1,
            (com.applovin.impl.sdk.ad.b_2) this.arg2,
            (AdCallback) this.arg3);
        break;
      case 3:
        a1_2.a(
            (a1_2) this.arg1,
            (List) this.arg2,
            (AdCallback) this.arg3);
        break;
      case 4:
        com.applovin.impl.adview.a_2.o(
            (com.applovin.impl.adview.a_2) this.arg1,
            (String) this.arg2,
            (String) this.arg3);
        break;
      case 5:
        d5_2.e(
            (d5_2) this.arg1,
            (r4_2) this.arg2,
            (q4_2.a_2) this.arg3);
        break;
      case 6:
        g4_2.a(
            (g4_2) this.arg1,
            (Executor) this.arg2,
            (g4_2.b_2) this.arg3);
        break;
      case 7:
        l2.B(
            (MaxAdReviewListener) this.arg1,
            (String) this.arg2,
            (MaxAd) this.arg3);
        break;
      case 8:
        MaxAdViewImpl.m(
            (MaxAdViewImpl) this.arg1,
            (com.applovin.impl.mediation.ads.a_2.a_3) this.arg2,
            (com.applovin.impl.h_2) this.arg3);
        break;
      case 9:
        MaxFullscreenAdImpl.b_2.a(
            (MaxFullscreenAdImpl.b_2) this.arg1,
            (String) this.arg2,
            (MaxError) this.arg3);
        break;
      case 10:
        r1.o(
            (r1) this.arg1,
            (com.applovin.impl.b_2) this.arg2,
            (g4_2) this.arg3);
        break;
      case 11:
        s3_2.d(
            (s3_2) this.arg1,
            (String) this.arg2,
            (Runnable) this.arg3);
        break;
      case 12:
        s3_2.g(
            (s3_2) this.arg1,
            (View) this.arg2,
            (List) this.arg3);
        break;
      case 13:
        com.applovin.impl.sdk.network.b_2.e(
            (com.applovin.impl.sdk.network.b_2) this.arg1,
            (com.applovin.impl.sdk.network.d_2) this.arg2,
            (AppLovinPostbackListener) this.arg3);
        break;
      case 14:
        ImageViewUtils.g(
            (com.applovin.impl.sdk.k_2) this.arg1,
            (Bitmap) this.arg2,
            (ImageView) this.arg3);
        break;
      case 15:
        com.applovin.impl.u0_2.b(
            (com.applovin.impl.u0_2) this.arg1,
            (com.applovin.impl.q0_2) this.arg2,
            (Activity) this.arg3);
        break;
      case 16:
        x6.b(
            (com.applovin.impl.sdk.k_2) this.arg1,
            (String) this.arg2,
            (com.applovin.impl.sdk.ad.b_2) this.arg3);
        break;
      case 17:
        y7.f(
            (y7) this.arg1,
            (com.applovin.impl.sdk.network.e_2) this.arg2,
            (AppLovinPostbackListener) this.arg3);
        break;
      case 18:
        z1_2.b(
            (z1_2) this.arg1,
            (y1_2) this.arg2,
            (List) this.arg3);
        break;
      case 19:
        // Cases 19 to 24 forward to Vungle SDK routines in the same way.
        com.vungle.ads.p_2.c(
            (Sdk$SDKError.b_2) this.arg1,
            (String) this.arg2,
            (com.vungle.ads.internal.util.k_2) this.arg3);
        break;
      case 20:
        com.vungle.ads.internal.downloader.h_2.a(
            (com.vungle.ads.internal.downloader.i_2) this.arg1,
            (com.vungle.ads.internal.downloader.h_2) this.arg2,
            (com.vungle.ads.internal.downloader.g_2) this.arg3);
        break;
      case 21:
        c_2$b.b(
            (com.vungle.ads.internal.load.c_2) this.arg1,
            (com.vungle.ads.internal.downloader.i_2) this.arg2,
            (com.vungle.ads.internal.downloader.a_2) this.arg3);
        break;
      case 22:
        d_2$a.b(
            (com.vungle.ads.internal.load.d_2) this.arg1,
            (AdPayload) this.arg2,
            (com.vungle.ads.internal.network.f_2) this.arg3);
        break;
      case 23:
        com.vungle.ads.internal.ui.c_2.d(
            (com.vungle.ads.internal.ui.c_2) this.arg1,
            (WebView) this.arg2,
            (String) this.arg3);
        break;
      case 24:
        com.vungle.ads.internal.ui.c_2.c(
            (com.vungle.ads.internal.ui.c_2) this.arg1,
            (Handler) this.arg2,
            (WebView) this.arg3);
        break;
      // Reached by kind 25 from the Mintegral constructor and by any value outside 0 to 24; such a
      // value fails its casts here unless the arguments are a map, a context and a callback.
      default:
        initMintegral(
            (Map) this.arg1,
            (Context) this.arg2,
            (InitializationCompleteCallback) this.arg3);
        break;
    }
  }
}
