// Stand-in (stubs/) for the Vungle (Liftoff) ads SDK: no ad server here; init succeeds for any
// non-blank app id, loads answer no fill.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VungleAds {
    public static final Companion Companion = new Companion();

    public static void setIntegrationName(VungleWrapperFramework framework, String version) {}

    public static final class Companion {
        private volatile boolean initialized;

        public boolean isInitialized() {
            return initialized;
        }

        public void init(Context context, final String appId, final InitializationListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (appId == null || appId.trim().isEmpty()) {
                        listener.onError(new VungleError(2, "App id is invalid"));
                        return;
                    }
                    initialized = true;
                    listener.onSuccess();
                }
            });
        }
    }
}
