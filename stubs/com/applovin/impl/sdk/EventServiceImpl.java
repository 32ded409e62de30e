// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl.sdk;

import java.util.Map;

public class EventServiceImpl {
    public static void a(EventServiceImpl e, String s, Map m, boolean f) {}
    public static void b(EventServiceImpl e, String s, Map m, Map n) {}
}
