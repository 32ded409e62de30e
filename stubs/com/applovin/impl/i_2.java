// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl;

public class i_2 {
    public static void a(i_2 i, b_2 b, String s, String t) {}

    public static class b_2 {}
}
