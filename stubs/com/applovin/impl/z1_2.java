// Stand-in (stubs/): declaration of a library internal that only its own library calls;
// the members the app's merged dispatch classes call, nothing more.
package com.applovin.impl;

import java.util.List;

import org.json.JSONObject;

public class z1_2 {
    public static void b(z1_2 z, y1_2 y, List l) {}
    public static void a(z1_2 z, String s, y1_2 y, JSONObject j) {}
}
