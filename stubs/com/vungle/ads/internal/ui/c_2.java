// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.vungle.ads.internal.ui;

import android.os.Handler;
import android.webkit.WebView;

public class c_2 {
    public static void d(c_2 c, WebView w, String s) {}
    public static void c(c_2 c, Handler h, WebView w) {}
    public static void a(c_2 c, WebView w) {}
}
