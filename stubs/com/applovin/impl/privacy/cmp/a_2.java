// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl.privacy.cmp;

import com.applovin.impl.g0_2;
import com.google.android.ump.FormError;

public class a_2 {
    public static void a(g0_2 g, a_3 a, a_2 m, FormError e) {}
    public static void g(g0_2 g, a_3 a, a_2 m, FormError e) {}

    public static class a_3 {}
}
