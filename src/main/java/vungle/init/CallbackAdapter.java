/*
 * Forwards the outcome of SDK initialization to a mediation InitializationCompleteCallback. A
 * failure is logged under the adapter's tag, and the error's string form is passed on rather than
 * the AdError itself.
 */
package vungle.init;

import android.util.Log;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public final class CallbackAdapter implements InitCallback {
  public final InitializationCompleteCallback callback;

  public CallbackAdapter(InitializationCompleteCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onInitializeSuccess() {
    callback.onInitializationSucceeded();
  }

  @Override
  public void onInitializeFailure(AdError error) {
    Log.w(VungleMediationAdapter.TAG, error.toString());
    callback.onInitializationFailed(error.toString());
  }
}
