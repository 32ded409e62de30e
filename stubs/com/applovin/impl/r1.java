// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl;

public class r1 {
    public static void o(r1 r, b_2 b, g4_2 g) {}
}
