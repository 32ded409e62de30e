// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl;

public class o7 {
    public static int b(p7 a, p7 b) { return 0; }
}
