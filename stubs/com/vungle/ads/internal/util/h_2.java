// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.vungle.ads.internal.util;

import functions.BiCallback;
import functions.Callback;

public class h_2 {
    public static void b(String s, BiCallback c) {}
    public static void a(String s, Callback c) {}
}
