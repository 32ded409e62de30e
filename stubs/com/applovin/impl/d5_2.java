// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl;

public class d5_2 {
    public static void e(d5_2 d, r4_2 r, q4_2.a_2 a) {}
}
