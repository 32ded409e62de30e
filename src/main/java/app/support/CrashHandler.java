/*
 * Records an uncaught exception's stack trace, with a version line in front, under the key trace
 * in the crash preferences. It then opens CrashActivity in a fresh task and kills the process.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.liseo.controlebxl.App;
import com.liseo.controlebxl.CrashActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

// Handler de plantage global : sauvegarde la stack trace dans les préférences,
// ouvre CrashActivity puis termine le processus.
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final App app;

    public CrashHandler(App app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            String trace = "Version 1.5\n" + sw;
            // commit() writes synchronously, so the trace is stored before the process is killed
            // below.
            app.getSharedPreferences("crash", Context.MODE_PRIVATE)
                    .edit().putString("trace", trace).commit();
            Intent intent = new Intent(app, CrashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
        } catch (Throwable t) {
            Log.e("ControleBxl", "crash handler", t);
        }
        // Runs even when saving or launching failed, because the catch only logs; the process does
        // not survive an uncaught exception.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
