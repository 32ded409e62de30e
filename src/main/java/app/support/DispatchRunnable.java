/*
 * Runnable that dispatches on kind with two untyped arguments. Kinds 0 to 4 serve the app: kind 0
 * runs a deferred task only if no ad is showing, kind 1 turns a fetched list of reports into the
 * visible list and map clusters, kind 2 raises the keyboard, kind 3 swaps the report dialog for a
 * thank-you dialog, and kind 4 restores the send button after a failed send. Kinds 5 to 18 and the
 * default only cast their arguments and pass them to helpers in other classes.
 */
package app.support;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.ValueConsumer;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.h2_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.liseo.controlebxl.MainActivity;
import com.vungle.ads.internal.load.d_2$a;

import functions.BiCallback;
import functions.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import message.MessageHandler;
import payload.MapPayloadHandler;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public DispatchRunnable(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AdManager mgr = (AdManager) arg1;
                DeferredRunnable task = (DeferredRunnable) arg2;
                // While adShowing is true the task is skipped, not delayed. Nothing here schedules
                // it again.
                if (!mgr.adShowing) {
                    task.run();
                }
                break;
            }
            case 1: {
                MainActivity activity = (MainActivity) arg1;
                ArrayList<Report> source = (ArrayList<Report>) arg2;

                // Loading is cleared and the raw list is stored before filtering. As a result,
                // controls keeps every fetched report and reports holds only the visible ones.
                activity.loading = false;
                activity.controls = source;
                activity.lastUpdate = System.currentTimeMillis();
                // The filter uses this single timestamp, so every report is judged against the
                // same moment.
                long now = System.currentTimeMillis();

                // Keep reports younger than one hour that were not voted away
                ArrayList<Report> visible = new ArrayList<>();
                ArrayList controls = activity.controls;
                int count = controls.size();
                for (int idx = 0; idx < count; idx++) {
                    Report report = (Report) controls.get(idx);
                    // Reports this user denied are always hidden. Age is measured from
                    // getLatestTime, so a recent confirm or deny keeps an old report visible. For
                    // example, latest activity 3,600,001 ms before now is dropped, while exactly
                    // 3,600,000 ms is kept.
                    if (report.deniedByMe || now - report.getLatestTime() > 3600000L) {
                        continue;
                    }
                    int denies = report.denyCount;
                    // Hidden only when all three conditions hold. For example, 3 denies and 1
                    // confirm with the deny newer is hidden, but 2 denies against 2 confirms stays
                    // visible.
                    if (denies >= 2 && denies > report.confirmCount
                            && report.denyTime > report.confirmTime) {
                        continue;
                    }
                    visible.add(report);
                }
                // Sorting comes before clustering, so each cluster gets its reports newest first.
                // That also makes the first report seen for a coordinate key, which fixes the
                // cluster's position, the newest one.
                Collections.sort(visible, new AdAgeComparator(0));
                activity.reports = visible;

                // Group reports by known stop, otherwise by rounded position
                LineOverlay overlay = activity.lineOverlay;
                HashMap<String, ReportCluster> clusters = new HashMap<>();
                for (int idx = 0; idx < visible.size(); idx++) {
                    Report report = visible.get(idx);
                    // When stopById finds nothing for the stop code, the report falls back to a
                    // coordinate key.
                    Stop stop = overlay.data.stopById(report.stopCode);
                    String key;
                    if (stop != null) {
                        // The "s" prefix keeps keys for known stops apart from coordinate keys.
                        key = "s" + stop.id;
                    } else {
                        // Coordinates are rounded to 1/2000 of a degree. For example, lat 50.8466
                        // gives round(101693.2) = 101693, and lat 50.8468 gives round(101693.6) =
                        // 101694, so two close points on either side of a rounding edge land in
                        // different clusters.
                        key = Math.round(report.lat * 2000.0) + ":" + Math.round(report.lon * 2000.0);
                    }
                    ReportCluster cluster = clusters.get(key);
                    if (cluster == null) {
                        cluster = new ReportCluster();
                        // A cluster's position is fixed when it is created: the stop's
                        // coordinates, or else the first report's. Later reports never move it.
                        cluster.latitude = stop != null ? stop.latitude : report.lat;
                        cluster.longitude = stop != null ? stop.longitude : report.lon;
                        clusters.put(key, cluster);
                    }
                    cluster.reports.add(report);
                    // latestTime keeps the newest time seen in the cluster. Because the list is
                    // sorted newest first, the first report already sets the final value.
                    cluster.latestTime = Math.max(cluster.latestTime, report.getLatestTime());
                }
                // HashMap iteration order is unspecified, so the order of clusters in the overlay
                // carries no meaning.
                overlay.clusters = new ArrayList<>(clusters.values());
                // The overlay redraw and the list render both read the fields set above, so they
                // must come after them.
                overlay.requestRedraw();
                activity.renderControls();
                break;
            }
            case 2: {
                MainActivity activity = (MainActivity) arg1;
                EditText input = (EditText) arg2;
                InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT asks for the keyboard without forcing it. The request only takes
                // effect if input is attached and has focus when this runs.
                im.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
            case 3: {
                MainActivity activity = (MainActivity) arg1;
                AlertDialog reportDialog = (AlertDialog) arg2;

                // The report dialog is closed first, so the thank-you dialog does not stack on top
                // of it.
                reportDialog.dismiss();

                LinearLayout thx = new LinearLayout(activity);
                thx.setOrientation(LinearLayout.VERTICAL);
                thx.setGravity(Gravity.CENTER_HORIZONTAL);
                thx.setPadding(activity.dp(20), activity.dp(20), activity.dp(20), activity.dp(8));

                TextView title = activity.createTextView("\u2764  Bruxelles vous aime  \u2764", 20, 0xFFD44339, true);
                title.setGravity(Gravity.CENTER);
                thx.addView(title);

                TextView msg = activity.createTextView("Merci ! Ton signalement est visible par tous pendant 1 heure.",
                        14, 0xFF6D7380, false);
                msg.setGravity(Gravity.CENTER);
                msg.setPadding(0, activity.dp(8), 0, activity.dp(12));
                thx.addView(msg);

                Button shareBtn = new Button(activity);
                shareBtn.setText("Partager l'application");
                shareBtn.setAllCaps(false);
                shareBtn.setOnClickListener(new MenuClickListener(activity, 13));
                thx.addView(shareBtn, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                new AlertDialog.Builder(activity)
                        .setView(thx)
                        .setPositiveButton("Retourner à la liste des contrôles",
                                new ConsentClickListener(activity, 1))
                        .setOnDismissListener(new DismissHandler(activity, 0))
                        .show();
                // Controls are refetched at once, while the thank-you dialog is still open, not
                // when it is dismissed.
                activity.fetchControls();
                break;
            }
            case 4: {
                MainActivity activity = (MainActivity) arg1;
                Button sendButton = (Button) arg2;
                // The button is re-enabled and its label restored, so a failed send can be tried
                // again. The toast names the connection as the likely cause.
                sendButton.setEnabled(true);
                sendButton.setText("✔  Signaler");
                activity.showToast("Envoi impossible (connexion ?)");
                break;
            }
            // From here on each kind only casts and forwards its arguments. Passing the wrong
            // argument types for a kind fails with ClassCastException in that branch.
            case 6:
                AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) arg1, (h2_2) arg2);
                break;
            case 5:
                AppLovinFullscreenActivity.c((AppLovinFullscreenActivity) arg1, (Long) arg2);
                break;
            case 7:
                com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2) arg1, (MotionEvent) arg2);
                break;
            case 8:
                com.applovin.impl.adview.a_2.t((com.applovin.impl.adview.a_2) arg1, (WebView) arg2);
                break;
            case 9:
                com.applovin.impl.adview.a_2.p((com.applovin.impl.adview.a_2) arg1, (AppLovinAd) arg2);
                break;
            case 10:
                com.applovin.impl.sdk.nativeAd.b_2.e((com.applovin.impl.sdk.nativeAd.b_2) arg1,
                        (AppLovinNativeAdImpl) arg2);
                break;
            case 11:
                ImageViewUtils.b((ImageView) arg1, (Bitmap) arg2);
                break;
            case 12:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) arg1, (AppLovinAd) arg2);
                break;
            case 13:
                d_2$a.a((com.vungle.ads.internal.load.d_2) arg1, (Throwable) arg2);
                break;
            case 14:
                com.vungle.ads.internal.platform.a_2.a((com.vungle.ads.internal.platform.a_2) arg1,
                        (ValueConsumer) arg2);
                break;
            case 15:
                com.vungle.ads.internal.ui.c_2.a((com.vungle.ads.internal.ui.c_2) arg1, (WebView) arg2);
                break;
            case 16:
                com.vungle.ads.internal.util.h_2.b((String) arg1, (BiCallback) arg2);
                break;
            case 17:
                com.vungle.ads.internal.util.h_2.a((String) arg1, (Callback) arg2);
                break;
            case 18:
                MapPayloadHandler.handle((MapPayloadHandler) arg1, (HashMap) arg2);
                break;
            default:
                // Every kind above 18, and any negative kind, lands here.
                MessageHandler.handle((MessageHandler) arg1, (String) arg2);
                break;
        }
    }
}
