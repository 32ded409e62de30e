// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinAd;

public class a_2 {
    public static void o(a_2 a, String b, String c) {}
    public static void a(a_2 a, MotionEvent e) {}
    public static void t(a_2 a, WebView w) {}
    public static void p(a_2 a, AppLovinAd ad) {}
}
