// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.vungle.ads.internal.platform;

import callback.ValueConsumer;

import com.google.android.gms.appset.AppSetIdInfo;

public class a_2 {
    public static void b(a_2 a, AppSetIdInfo i) {}
    public static void a(a_2 a, ValueConsumer c) {}
}
