// Stand-in (stubs/) for the Vungle (Liftoff) ads SDK: no ad server here; init succeeds, loads answer no fill.
package com.vungle.ads;

public class VunglePrivacySettings {
    public static void setCOPPAStatus(boolean isUserCoppa) {}
}
