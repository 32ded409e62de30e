// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.v4_2;

public class b_2 {
    public static void K(String s, v4_2 v) {}
    public static Object z(d_2 d, v4_2 v) { return null; }
}
