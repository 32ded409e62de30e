// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl;

public class x6 {
    public static void b(com.applovin.impl.sdk.k_2 k, String s, com.applovin.impl.sdk.ad.b_2 b) {}
}
