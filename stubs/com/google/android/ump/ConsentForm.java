// Stand-in (stubs/) for Google's User Messaging Platform: no consent server here; consent is already settled,
// no form is required and ads may be requested.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
