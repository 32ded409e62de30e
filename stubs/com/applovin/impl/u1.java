// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl;

import android.app.Activity;
import android.view.View;

public class u1 {
    public static void X(u1 u, Activity a, com.applovin.impl.sdk.k_2 k, View v) {}
}
