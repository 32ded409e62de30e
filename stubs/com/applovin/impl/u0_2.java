// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl;

import android.app.Activity;

public class u0_2 {
    public static void b(u0_2 u, q0_2 q, Activity a) {}
}
