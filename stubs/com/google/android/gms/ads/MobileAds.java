// Stand-in (stubs/) for the Google Mobile Ads SDK: no ad server here, so it serves no real ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** No ad server here: every load answers "no fill" unless a test turns this on. */
    public static boolean fill;

    private static final RequestConfiguration CONFIGURATION = new RequestConfiguration();

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        FullScreenStandIn.answer(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    public static RequestConfiguration getRequestConfiguration() {
        return CONFIGURATION;
    }
}
