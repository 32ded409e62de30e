// Stand-in (stubs/) for Google's Mintegral mediation adapter: no ad network here, so its SDK
// init does nothing.
package com.google.ads.mediation.mintegral;

import android.content.Context;

import androidx.fragment.app.u_2;

import java.util.Map;

public class MintegralMediationAdapter {
    public static final Sdk b = new Sdk();

    public static class Sdk {
        public void init(Map configuration, Context context, u_2 listener) {}
    }
}
