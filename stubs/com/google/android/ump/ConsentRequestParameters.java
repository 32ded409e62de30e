// Stand-in (stubs/) for Google's User Messaging Platform: no consent server here; consent is already settled,
// no form is required and ads may be requested.
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
