// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.downloader.a_2;
import com.vungle.ads.internal.downloader.i_2;

import java.io.File;

public class c_2$b {
    public static void b(c_2 c, i_2 i, a_2 a) {}
    public static void a(File f, c_2$b b, i_2 i, c_2 c) {}
}
