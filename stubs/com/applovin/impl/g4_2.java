// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl;

import java.util.concurrent.Executor;

public class g4_2 {
    public static void a(g4_2 g, Executor e, b_2 b) {}

    public static class b_2 {}
}
