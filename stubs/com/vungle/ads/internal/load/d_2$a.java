// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.network.f_2;

import payload.AdPayload;

public class d_2$a {
    public static void b(d_2 d, AdPayload p, f_2 f) {}
    public static void a(d_2 d, Throwable t) {}
}
