/*
 * Bundles a receiver, three argument objects and an integer kind so that one Runnable type can
 * carry many different deferred calls, and run casts the fields to whatever types the chosen kind
 * needs. Kinds 0 to 2 hold app logic: rebuilding the search result list, enabling the report send
 * button, and posting a report before handing the outcome back through the main activity's
 * handler. Kinds 3 to 16 and every other value forward the four fields to static methods, in some
 * cases in a different order than the fields are stored.
 */
package app.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.a1_2;
import com.applovin.impl.h2_2;
import com.applovin.impl.l2;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.y1_2;
import com.applovin.impl.z1_2;
import com.applovin.sdk.AppLovinAd;
import com.google.android.ump.FormError;
import com.liseo.controlebxl.MainActivity;
import com.vungle.ads.internal.load.c_2$b;
import com.vungle.ads.internal.load.f_2$a;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import download.DownloadListener;
import sdk.SdkCallback;
import util.PromoText;

// Deferred action; kind selects which captured call runs.
public final class DeferredAction2 implements Runnable {
    /**
     * Any value outside 0 to 16, negatives included, runs the default branch.
     */
    public final int kind;
    public final Object receiver;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Nothing is checked here, so each argument must already have the type its kind casts it to; a
     * wrong type throws ClassCastException only when run executes.
     */
    public DeferredAction2(Object receiver, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) receiver;
                ArrayList<Object> matches = (ArrayList<Object>) first;
                EditText input = (EditText) second;
                LocationAdapter adapter = (LocationAdapter) third;
                // The shared list is emptied before anything else, so an empty query with no known
                // location leaves it empty.
                matches.clear();
                String query = PromoText.normalize(input.getText().toString());
                // Only one leading mode word and its space are stripped, so a query of TRAM 81
                // gives the keyword 81 for lines, while stops are still searched with the full
                // query.
                String keyword = query.replaceFirst("^(LIGNE|LIJN|TRAM|BUS|METRO|NOCTIS) ", "");
                if (!query.isEmpty()) {
                    // Matching lines first, then stops whose name starts with the query, then other stops containing it.
                    for (TransitLine line : activity.stibData.lines) {
                        // A line is added when its name equals the keyword ignoring case, or when
                        // its normalized name starts with a keyword made of an optional letter and
                        // digits; keyword 8 adds 81 and 82, but a word keyword only ever matches
                        // an exact name.
                        if (!line.lineName.equalsIgnoreCase(keyword) && (keyword.length() < 1 || !PromoText.normalize(line.lineName).startsWith(keyword) || !keyword.matches("[A-Z]?[0-9]+"))) {
                        } else {
                            matches.add(line);
                        }
                    }
                    ArrayList<Object> strong = new ArrayList<>();
                    ArrayList<Object> weak = new ArrayList<>();
                    for (Stop stop : activity.stibData.stops) {
                        // For the query GARE, GARE DU MIDI and MIDI GARE land in strong because
                        // the match begins a word, while BEGAREN lands in weak.
                        if (!stop.normalizedName.startsWith(query) && !stop.normalizedName.contains(" ".concat(query))) {
                            if (stop.normalizedName.contains(query)) {
                                weak.add(stop);
                            }
                        } else {
                            strong.add(stop);
                        }
                    }
                    matches.addAll(strong);
                    matches.addAll(weak);
                } else if (activity.location != null) {
                    // A copy is sorted so the order of stibData.stops is left untouched.
                    ArrayList<Stop> all = new ArrayList<>(activity.stibData.stops);
                    double lat = activity.location.getLatitude();
                    double lon = activity.location.getLongitude();
                    Collections.sort(all, new DistanceComparator(lat, lon));
                    // Math.min keeps subList within bounds when fewer than ten stops exist.
                    matches.addAll(all.subList(0, Math.min(10, all.size())));
                }
                // The cap trims from the end, so weak stop matches are dropped before strong ones
                // and lines.
                while (matches.size() > 60) {
                    matches.remove(matches.size() - 1);
                }
                // The list was rebuilt in place, so the adapter has to be told before its rows
                // show the new contents.
                adapter.notifyDataSetChanged();
                break;
            case 1: {
                MainActivity main = (MainActivity) receiver;
                Spinner lineSpinner = (Spinner) first;
                Spinner stopSpinner = (Spinner) second;
                Button sendButton = (Button) third;
                // Position 0 of either spinner counts as no choice, so the button is enabled only
                // once both have a later item selected.
                boolean ready = lineSpinner.getSelectedItemPosition() > 0
                        && stopSpinner.getSelectedItemPosition() > 0;
                sendButton.setEnabled(ready);
                sendButton.setBackground(
                        main.roundedBackground(ready ? 0xFFD44339 : 0xFFD0D5DD, 24.0f));
                break;
            }
            case 2: {
                MainActivity main = (MainActivity) receiver;
                Report report = (Report) first;
                AlertDialog dialog = (AlertDialog) second;
                Button sendButton = (Button) third;
                // Outcomes are posted through this handler so the dialog and button are updated
                // from the handler's thread.
                Handler handler = main.handler;
                // postReport throwing any Exception skips the lastPost update. The send button
                // is then handed to DispatchRunnable kind 4.
                try {
                    PromoProvider.postReport(report, main.deviceId);
                    // The timestamp is in epoch milliseconds, and apply writes it without blocking
                    // this thread.
                    main.prefs.edit().putLong("lastPost", System.currentTimeMillis()).apply();
                    handler.post(new DispatchRunnable(3, main, dialog));
                } catch (Exception e) {
                    handler.post(new DispatchRunnable(4, main, sendButton));
                }
                break;
            }
            case 3:
                a1_2.b(
                        (a1_2) receiver,
                        (com.applovin.impl.adview.a_2) first,
                        (Activity) second,
                        (String) third);
                break;
            case 4:
                // Fields are passed as second, third, first, not in stored order.
                h2_2.e(
                        (h2_2) receiver,
                        (Activity) second,
                        (AppLovinFullscreenAdViewObserver) third,
                        (ViewGroup) first);
                break;
            case 5:
                com.applovin.impl.i_2.a(
                        (com.applovin.impl.i_2) receiver,
                        (com.applovin.impl.i_2.b_2) first,
                        (String) second,
                        (String) third);
                break;
            case 6:
                l2.r(
                        (AppLovinAdViewEventListener) receiver,
                        (AppLovinAd) first,
                        (AppLovinAdView) second,
                        (AppLovinAdViewDisplayErrorCode) third);
                break;
            case 7:
                MaxFullscreenAdImpl.g(
                        (MaxFullscreenAdImpl) receiver,
                        (Activity) first,
                        (Context) second,
                        (com.applovin.impl.h_2) third);
                break;
            case 8:
                MaxFullscreenAdImpl.d(
                        (MaxFullscreenAdImpl) receiver,
                        (String) first,
                        (String) second,
                        (Activity) third);
                break;
            case 9:
                // Arguments go as second, third, receiver, first, so callers must build this kind
                // with the form error in first.
                com.applovin.impl.privacy.cmp.a_2.g(
                        (com.applovin.impl.g0_2) second,
                        (com.applovin.impl.privacy.cmp.a_2.a_3) third,
                        (com.applovin.impl.privacy.cmp.a_2) receiver,
                        (FormError) first);
                break;
            case 10:
                EventServiceImpl.b(
                        (EventServiceImpl) receiver,
                        (String) first,
                        (Map) second,
                        (Map) third);
                break;
            case 11:
                com.applovin.impl.sdk.c_2.b(
                        (com.applovin.impl.sdk.c_2) receiver,
                        (File) first,
                        (com.applovin.impl.sdk.c_2.c_3) second,
                        (com.applovin.impl.sdk.c_2.a_2) third);
                break;
            case 12:
                // Here receiver is a String rather than the object being called on.
                ImageViewUtils.e(
                        (String) receiver,
                        (com.applovin.impl.sdk.k_2) first,
                        (ImageView) second,
                        (Uri) third);
                break;
            case 13:
                z1_2.a(
                        (z1_2) receiver,
                        (String) first,
                        (y1_2) second,
                        (JSONObject) third);
                break;
            case 14:
                // receiver carries a Context and the called class arrives in second.
                com.vungle.ads.internal.o_2.a(
                        (Context) receiver,
                        (String) first,
                        (com.vungle.ads.internal.o_2) second,
                        (SdkCallback) third);
                break;
            case 15:
                // Kinds 15 and 16 both take a File as receiver but call different static methods
                // with different argument types.
                c_2$b.a(
                        (File) receiver,
                        (c_2$b) first,
                        (com.vungle.ads.internal.downloader.i_2) second,
                        (com.vungle.ads.internal.load.c_2) third);
                break;
            case 16:
                f_2$a.b(
                        (File) receiver,
                        (File) first,
                        (DownloadListener) second,
                        (File) third);
                break;
            default:
                // This branch also catches every unknown kind, so a wrong kind value fails here
                // with a ClassCastException instead of being skipped.
                f_2$a.a(
                        (com.vungle.ads.internal.downloader.a_2) receiver,
                        (com.vungle.ads.internal.downloader.i_2) first,
                        (DownloadListener) second,
                        (File) third);
        }
    }
}
