/*
 * Checks the initializer that the mediation adapter shares. Callers that arrive while an init is
 * running wait in pendingCallbacks and all get its one outcome. A failed init can be started
 * again, and after a success later callers are answered at once. A LoadAdTask either loads or
 * passes the init error on, and the child-directed tag sets the COPPA flag.
 * VungleInitializer.instance is static, so its state carries over from call to call.
 */
package vungle.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.vungle.ads.VungleError;
import com.vungle.ads.VunglePrivacySettings;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VungleInitializerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each callback outcome is appended: ok for success, the error text for failure.
     */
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
    public void callersShareOneInitAndItsOutcomeAndAFailedInitCanBeRetried() {
        VungleInitializer init = VungleInitializer.instance;
        // With a blank app id, both calls get the same error, not ok.
        init.initialize(" ", context, new CallbackAdapter(record));
        init.initialize(" ", context, new CallbackAdapter(record));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
        assertEquals(calls.get(0), calls.get(1));
        assertNotEquals("ok", calls.get(0));

        calls.clear();
        // After the failure, the same instance starts a new init instead of repeating the failed
        // outcome.
        init.initialize("app", context, new CallbackAdapter(record));
        init.initialize("app", context, new CallbackAdapter(record));
        // Before the looper runs, both callbacks wait and neither has been called.
        assertEquals(2, init.pendingCallbacks.size());
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ok", "ok"), calls);
        assertFalse(init.initInProgress.get());
        // After the success, a new call is answered at once without running the looper, so calls
        // reaches 3.
        init.initialize("app", context, new CallbackAdapter(record));
        assertEquals(3, calls.size());
    }

    @Test
    public void loadAdTaskLoadsWithTheAdaptersSettingsOrHandsTheErrorOn() {
        VungleMediationAdapter adapter = new VungleMediationAdapter();
        adapter.loadCallback = error -> calls.add("load " + error);
        // An empty user id is not passed on, so the ad's user id stays null. The load then fails,
        // and its error reaches loadCallback once the looper runs.
        adapter.userId = "";
        new LoadAdTask(adapter, context, "placement").onInitializeSuccess();
        assertNull(adapter.rewardedAd.userId);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("load "));
        // A non-empty user id is passed to the rewarded ad.
        adapter.userId = "rider-7";
        new LoadAdTask(adapter, context, "placement").onInitializeSuccess();
        assertEquals("rider-7", adapter.rewardedAd.userId);

        calls.clear();
        // A fresh initializer holds one waiting LoadAdTask. onError hands that task an AdError
        // built from the SDK error's code and message, with the com.vungle.ads domain.
        VungleInitializer init = new VungleInitializer();
        init.pendingCallbacks.add(new LoadAdTask(adapter, context, "placement"));
        init.onError(new VungleError(2, "no network"));
        String error = new AdError(2, "no network", "com.vungle.ads").toString();
        assertEquals(Arrays.asList("load " + error), calls);
    }

    @Test
    public void theChildDirectedTagSetsCoppaAndUnspecifiedLeavesIt() {
        // TRUE turns COPPA on, UNSPECIFIED leaves the previous value, and FALSE turns it off.
        VungleInitializer.setCoppaStatus(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        assertEquals(true, VunglePrivacySettings.coppaStatus);
        VungleInitializer.setCoppaStatus(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED);
        assertEquals(true, VunglePrivacySettings.coppaStatus);
        VungleInitializer.setCoppaStatus(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE);
        assertEquals(false, VunglePrivacySettings.coppaStatus);
    }
}
