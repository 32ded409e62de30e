// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.adview;

import com.applovin.impl.h2_2;

public class AppLovinFullscreenActivity {
    public static void a(AppLovinFullscreenActivity a, h2_2 b) {}
    public static void c(AppLovinFullscreenActivity a, Long b) {}
}
