// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.vungle.ads.internal.network;

public class h_2 {
    public static void a(h_2 h, g_2 g, String s, boolean f) {}
}
