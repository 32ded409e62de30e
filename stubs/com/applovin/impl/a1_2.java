// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl;

import android.app.Activity;

import callbacks.AdCallback;

import java.util.List;

public class a1_2 {
    public static void c(a1_2 a, com.applovin.impl.sdk.ad.b_2 b, AdCallback c) {}
    public static void a(a1_2 a, List b, AdCallback c) {}
    public static void b(a1_2 a, com.applovin.impl.adview.a_2 b, Activity c, String d) {}
}
