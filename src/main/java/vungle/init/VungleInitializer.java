/*
 * Keeps a single shared Vungle SDK initialization in flight and fans its result out to every
 * caller that asked meanwhile. A call after the SDK reports initialized gets success at once.
 * Otherwise the first call copies the child-directed setting from the Mobile Ads request
 * configuration, starts init with this object as listener and queues its callback, while calls
 * during that init only queue. onSuccess or onError then notifies the queue in order, empties it
 * and clears the in-progress flag, so a later call after a failure starts a new attempt.
 */
package vungle.init;

import android.content.Context;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.VunglePrivacySettings;
import com.vungle.ads.VungleWrapperFramework;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Initializes Vungle SDK and notifies callback on the success/failure of init.
 */
public final class VungleInitializer implements InitializationListener {

  public static final VungleInitializer instance = new VungleInitializer();
  public final AtomicBoolean initInProgress = new AtomicBoolean(false);
  public final ArrayList<InitCallback> pendingCallbacks = new ArrayList<>();

  public VungleInitializer() {
    // The integration version is passed with its dots swapped for underscores.
    VungleAds.setIntegrationName(
        VungleWrapperFramework.admob, "7.5.0.1".replace('.', '_'));
  }

  public static void setCoppaStatus(int tagForChildDirectedTreatment) {
    switch (tagForChildDirectedTreatment) {
      case RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE:
        VunglePrivacySettings.setCOPPAStatus(false);
        break;
      case RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE:
        VunglePrivacySettings.setCOPPAStatus(true);
        break;
      default:
        // Leave unchanged for UNSPECIFIED or default values.
        break;
    }
  }

  /**
   * Initializes the Vungle SDK, or queues the callback while an initialization is in progress.
   */
  public void initialize(String appId, Context context, InitCallback callback) {
    if (VungleAds.Companion.isInitialized()) {
      callback.onInitializeSuccess();
      return;
    }

    // getAndSet marks init as started and reports whether it already was, so only one caller in a
    // burst goes on to start init.
    if (initInProgress.getAndSet(true)) {
      pendingCallbacks.add(callback);
      return;
    }

    setCoppaStatus(MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());

    VungleAds.Companion.init(context, appId, this);
    pendingCallbacks.add(callback);
  }

  @Override
  public void onSuccess() {
    int size = pendingCallbacks.size();
    for (int i = 0; i < size; i++) {
      pendingCallbacks.get(i).onInitializeSuccess();
    }
    pendingCallbacks.clear();
    initInProgress.set(false);
  }

  @Override
  public void onError(VungleError throwable) {
    AdError adError = VungleMediationAdapter.getAdError(throwable);
    int size = pendingCallbacks.size();
    for (int i = 0; i < size; i++) {
      pendingCallbacks.get(i).onInitializeFailure(adError);
    }
    pendingCallbacks.clear();
    initInProgress.set(false);
  }
}
