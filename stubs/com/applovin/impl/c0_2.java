// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl;

public class c0_2 {
    public static void a(c0_2 c, boolean f, Runnable r) {}
}
