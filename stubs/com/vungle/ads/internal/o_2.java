// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.vungle.ads.internal;

import android.content.Context;

import sdk.SdkCallback;

public class o_2 {
    public static void a(Context c, String s, o_2 o, SdkCallback k) {}
}
