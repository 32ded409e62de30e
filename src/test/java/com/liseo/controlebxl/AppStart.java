package com.liseo.controlebxl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import reportdb.ReportServer;

/**
 * The start, with Robolectric as the Android host: the report database stand-in on 127.0.0.1,
 * App and MainActivity as a device would create them, a few seconds of the main looper, the house
 * promo closed as a user would, then target/start-screen.png and the status line.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ReportServer db = ReportServer.start(0);
        System.setProperty("controlebxl.db", "http://127.0.0.1:" + db.port());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(3000);
        Dialog promo = ShadowDialog.getLatestDialog();
        if (promo != null && promo.isShowing()) {
            save(promo.getWindow().getDecorView(), "target/start-promo.png");
            promo.dismiss();
            run(1000);
        }
        save(activity.getWindow().getDecorView(), "target/start-screen.png");
        System.out.println("Statut : " + activity.statusText.getText());
        db.stop();
    }

    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void save(View view, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
