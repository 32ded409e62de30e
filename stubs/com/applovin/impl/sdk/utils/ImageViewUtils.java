// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl.sdk.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.applovin.impl.sdk.k_2;

public class ImageViewUtils {
    public static void g(k_2 k, Bitmap b, ImageView v) {}
    public static void e(String s, k_2 k, ImageView v, Uri u) {}
    public static void b(ImageView v, Bitmap b) {}
}
