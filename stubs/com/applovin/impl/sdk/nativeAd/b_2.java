// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl.sdk.nativeAd;

public class b_2 {
    public static void e(b_2 b, AppLovinNativeAdImpl a) {}
}
