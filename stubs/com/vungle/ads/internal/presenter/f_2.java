// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

public class f_2 {
    public static void a(f_2 f, DialogInterface d, int which) {}
    public static void b(f_2 f, DialogInterface d) {}
}
