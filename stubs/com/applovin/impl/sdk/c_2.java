// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl.sdk;

import java.io.File;

public class c_2 {
    public static void b(c_2 c, File f, c_3 d, a_2 e) {}

    public static class a_2 {}

    public static class c_3 {}

    public interface b_2 {
        void a(a_2 p1);
    }
}
