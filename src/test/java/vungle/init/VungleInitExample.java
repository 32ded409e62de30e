/*
 * Shows the shared initializer taking two initialize calls before the SDK has answered. Both
 * callbacks wait in pendingCallbacks, and running the main looper delivers the outcome, printed by
 * the callback below.
 */
package vungle.init;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example: the mediation adapter's part, two initialize calls before the SDK answers.
 * Run: mvn -B test -Dtest=VungleInitExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class VungleInitExample {

    @Test
    public void twoInitializeCalls() {
        Context context = RuntimeEnvironment.getApplication();
        InitializationCompleteCallback print = new InitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {
                System.out.println("Vungle initialized");
            }

            @Override
            public void onInitializationFailed(String error) {
                System.out.println("Vungle failed: " + error);
            }
        };
        // The second call arrives while the first init is still in progress, so it joins the
        // waiting callbacks instead of starting another.
        VungleInitializer.instance.initialize("app-id", context, new CallbackAdapter(print));
        VungleInitializer.instance.initialize("app-id", context, new CallbackAdapter(print));
        // Both callbacks are still waiting at this point, so this prints their count.
        System.out.println(VungleInitializer.instance.pendingCallbacks.size() + " callbacks wait for one init");
        shadowOf(Looper.getMainLooper()).idle(); // the SDK answers on the main looper
    }
}
