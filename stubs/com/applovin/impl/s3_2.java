// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl;

import android.view.View;

import java.util.List;

public class s3_2 {
    public static void d(s3_2 s, String a, Runnable r) {}
    public static void g(s3_2 s, View v, List l) {}
}
