package vungle.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.vungle.ads.VungleError;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VungleInitializerTest {
    private final ArrayList<String> calls = new ArrayList<>();
    private final InitializationCompleteCallback record = new InitializationCompleteCallback() {
        @Override
        public void onInitializationSucceeded() {
            calls.add("ok");
        }

        @Override
        public void onInitializationFailed(String error) {
            calls.add(error);
        }
    };

    @Test
    public void callersWaitForOneInitAndLaterOnesAreAnsweredAtOnce() {
        Context context = RuntimeEnvironment.getApplication();
        VungleInitializer init = VungleInitializer.instance;
        init.initialize("app", context, new CallbackAdapter(record));
        init.initialize("app", context, new CallbackAdapter(record));
        assertEquals(2, init.pendingCallbacks.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ok", "ok"), calls);
        assertFalse(init.initInProgress.get());
        init.initialize("app", context, new CallbackAdapter(record));
        assertEquals(3, calls.size());
    }

    @Test
    public void aFailedInitReachesEveryWaitingCallerAndTheAdLoad() {
        VungleMediationAdapter adapter = new VungleMediationAdapter();
        adapter.loadCallback = error -> calls.add("load " + error);
        VungleInitializer init = new VungleInitializer();
        init.pendingCallbacks.add(new CallbackAdapter(record));
        init.pendingCallbacks.add(new LoadAdTask(adapter, RuntimeEnvironment.getApplication(), "placement"));
        init.onError(new VungleError(2, "no network"));
        String error = new AdError(2, "no network", "com.vungle.ads").toString();
        assertEquals(Arrays.asList(error, "load " + error), calls);
        assertEquals(0, init.pendingCallbacks.size());

        new LoadAdTask(adapter, RuntimeEnvironment.getApplication(), "placement").onInitializeSuccess();
        assertNotNull(adapter.rewardedAd);
    }
}
