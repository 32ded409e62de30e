package app.support;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Ignores the dismissal of the consent form.
 */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

  /**
   * Dismissal errors, including a null error, are dropped without action.
   */
  @Override
  public void onConsentFormDismissed(FormError error) {
  }
}
