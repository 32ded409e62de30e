/*
 * Waits on initialization. Once it succeeds, builds a RewardedAd for the stored context and
 * placement id, attaches the adapter as its listener, applies a user id only when the adapter
 * supplies a non-empty one, and starts loading. On failure it logs and passes the AdError to the
 * object the adapter returns.
 */
package vungle.init;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.vungle.ads.AdConfig;
import com.vungle.ads.RewardedAd;

public final class LoadAdTask implements InitCallback {

  public final VungleMediationAdapter adapter;
  public final Context context;
  public final String placementId;

  public LoadAdTask(
      VungleMediationAdapter adapter,
      Context context,
      String placementId) {
    this.adapter = adapter;
    this.context = context;
    this.placementId = placementId;
  }

  @Override
  public void onInitializeSuccess() {
    AdConfig adConfig = VungleMediationAdapter.a(adapter);
    VungleMediationAdapter.f(adapter, new RewardedAd(context, placementId, adConfig));
    VungleMediationAdapter.c(adapter).setAdListener(adapter);
    // TextUtils.isEmpty treats null and an empty string alike, so either one leaves the ad's user
    // id unset.
    if (!TextUtils.isEmpty(VungleMediationAdapter.d(adapter))) {
      VungleMediationAdapter.c(adapter).setUserId(VungleMediationAdapter.d(adapter));
    }
    VungleMediationAdapter.c(adapter).load(null);
  }

  @Override
  public void onInitializeFailure(AdError error) {
    Log.w(VungleMediationAdapter.TAG, error.toString());
    VungleMediationAdapter.b(adapter).onFailure(error);
  }
}
