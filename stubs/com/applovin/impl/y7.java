// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl;

import com.applovin.sdk.AppLovinPostbackListener;

public class y7 {
    public static void f(y7 y, com.applovin.impl.sdk.network.e_2 e, AppLovinPostbackListener l) {}
}
