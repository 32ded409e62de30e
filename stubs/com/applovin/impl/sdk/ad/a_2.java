// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.v4_2;

public class a_2 {
    public static void n1(a_2 a, v4_2 v) {}
}
