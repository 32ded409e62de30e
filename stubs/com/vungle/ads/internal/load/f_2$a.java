// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.downloader.a_2;
import com.vungle.ads.internal.downloader.i_2;

import download.DownloadListener;

import java.io.File;

public class f_2$a {
    public static void b(File a, File b, DownloadListener l, File c) {}
    public static void a(a_2 a, i_2 i, DownloadListener l, File f) {}
}
