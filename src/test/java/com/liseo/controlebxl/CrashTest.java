/*
 * Robolectric test of the crash path. An exception thrown on the main handler goes to the default
 * uncaught-exception handler, which saves a trace in the crash preferences, starts CrashActivity
 * on a cleared task and exits with status 10. The test catches the exception from idle(), passes
 * it to that handler with exit blocked, then drives CrashActivity's copy and restart buttons. An
 * empty CrashActivity is checked first, before any trace is stored.
 */
package com.liseo.controlebxl;

import static com.liseo.controlebxl.TestSupport.click;
import static com.liseo.controlebxl.TestSupport.find;
import static com.liseo.controlebxl.TestSupport.idle;
import static com.liseo.controlebxl.TestSupport.startPastPromo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    @Test
    @SuppressWarnings("removal")
    public void anUncaughtExceptionLeadsToTheCrashReportWhichCopiesAndRestarts() throws Exception {
        CrashActivity empty = Robolectric.buildActivity(CrashActivity.class).setup().get();
        assertNotNull(find(empty.getWindow().getDecorView(), "Aucun rapport enregistré."));

        MainActivity activity = startPastPromo();
        activity.handler.post(() -> {
            throw new IllegalStateException("boom");
        });
        // Robolectric rethrows the posted exception from idle() rather than ending the run, so it
        // is kept here to hand to the handler below.
        RuntimeException crash = null;
        try {
            idle();
        } catch (RuntimeException e) {
            crash = e;
        }
        // The handler ends the process: here its System.exit is refused, so the JVM lives on.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission lets the handler's other work run under this
            // manager; only exit is refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Turning the exit into an exception that carries its status lets the catch below
                // assert the code.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        } catch (SecurityException exit) {
            assertEquals("exit 10", exit.getMessage());
        } finally {
            // Removing the manager in finally means later tests run without it, whether or not the
            // assertion held.
            System.setSecurityManager(null);
        }
        String trace = RuntimeEnvironment.getApplication().getSharedPreferences("crash", Context.MODE_PRIVATE)
                .getString("trace", "");
        // The stored trace opens with the version line and includes the exception's class and
        // message.
        assertTrue(trace.startsWith("Version 1.5\n"));
        assertTrue(trace.contains("IllegalStateException: boom"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), started.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task, so the crash screen starts on its
        // own.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Building CrashActivity from the recorded intent gives it the same launch the handler
        // asked for.
        CrashActivity screen = Robolectric.buildActivity(CrashActivity.class, started).setup().get();
        View root = screen.getWindow().getDecorView();
        assertNotNull(find(root, "IllegalStateException: boom"));
        click(root, "Copier le rapport");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip must equal the stored trace exactly, and a toast confirms the copy.
        assertEquals(trace, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Rapport copié", ShadowToast.getTextOfLatestToast());
        click(root, "Relancer");
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Relancer starts MainActivity and finishes the crash screen.
        assertTrue(screen.isFinishing());
    }
}
