// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.vungle.ads;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public class p_2 {
    public static void c(Sdk$SDKError.b_2 b, String s, com.vungle.ads.internal.util.k_2 k) {}
}
