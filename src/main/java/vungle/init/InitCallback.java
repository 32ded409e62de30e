package vungle.init;

import com.google.android.gms.ads.AdError;

/**
 * Callback for initialization success or failure.
 */
public interface InitCallback {
  /**
   * Implementations receive one of these calls once initialization settles.
   */
  void onInitializeSuccess();
  void onInitializeFailure(AdError error);
}
