// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxError;

public class MaxFullscreenAdImpl {
    public static void g(MaxFullscreenAdImpl m, Activity a, Context c, com.applovin.impl.h_2 h) {}
    public static void d(MaxFullscreenAdImpl m, String a, String b, Activity c) {}

    public static class b_2 {
        public static void a(b_2 b, String s, MaxError e) {}
    }
}
