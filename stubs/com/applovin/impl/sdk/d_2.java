// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl.sdk;

public class d_2 {
    public static void b(d_2 d, c_2.a_2 a) {}
}
