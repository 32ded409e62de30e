// Stand-in (stubs/) for the Vungle (Liftoff) ads SDK: no ad server here; init succeeds, loads answer no fill.
package com.vungle.ads;

public class VunglePrivacySettings {
    /** Null until the app sets it. */
    public static Boolean coppaStatus;

    public static void setCOPPAStatus(boolean isUserCoppa) {
        coppaStatus = isUserCoppa;
    }
}
