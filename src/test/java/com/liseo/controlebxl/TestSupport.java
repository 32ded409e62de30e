package com.liseo.controlebxl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import reportdb.ReportServer;

/** Shared steps: the report-database stand-in, the app's start, the looper, views by their text. */
final class TestSupport {
    private static ReportServer server;
    private static int port;

    /** An empty report database on this sandbox's port, set as the app's before its first use. */
    static synchronized ReportServer freshDb() throws IOException {
        if (server != null) server.stop();
        server = ReportServer.start(port);
        port = server.port();
        System.setProperty("controlebxl.db", "http://127.0.0.1:" + port);
        return server;
    }

    static synchronized void stopDb() {
        server.stop();
    }

    /** Starts the app as a device would, with location allowed and an empty report database. */
    static MainActivity start() throws IOException {
        freshDb();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the app and closes the house promo that the ad stand-ins leave at start. */
    static MainActivity startPastPromo() throws Exception {
        MainActivity activity = start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets background work and the main looper run until the condition holds, 10 s at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The first TextView under root whose text contains the given text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static TextView find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    /** Clicks the text's view, or the nearest of its parents that listens for clicks. */
    static void click(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }
}
