/*
 * Checks how the app turns records in the report database into the live list and the map clusters.
 * The first test posts records over HTTP, refreshes with ⟳, and drives the line filter, the votes
 * and the offline state through the activity's views. The other two tests build Report objects in
 * memory and hand them straight to a DispatchRunnable, so they check the hiding, ordering and
 * clustering rules without the network. startPastPromo gives each test a fresh activity and an
 * empty database.
 */
package com.liseo.controlebxl;

import static com.liseo.controlebxl.TestSupport.click;
import static com.liseo.controlebxl.TestSupport.find;
import static com.liseo.controlebxl.TestSupport.idle;
import static com.liseo.controlebxl.TestSupport.startPastPromo;
import static com.liseo.controlebxl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Spinner;

import app.support.DispatchRunnable;
import app.support.ReportCluster;
import app.support.PromoProvider;
import app.support.Report;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private static final long MINUTE = 60_000L;

    @Test
    public void liveListShowsFreshReportsNewestFirstVotesAndGoesOffline() throws Exception {
        MainActivity activity = startPastPromo();
        // The info dialog left open after start is dismissed, so the stop dialog opened later is
        // the latest one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        long now = System.currentTimeMillis();
        // post returns each record's id. This record is ten minutes old, at stop 6, with a
        // position, and is expected second in the list, after the newer one.
        String older = post("{\"st\":6,\"ln\":\"1\",\"k\":\"stop\",\"lat\":50.8509,\"lon\":4.3523,\"t\":" + (now - 10 * MINUTE) + "}");
        // This record is two hours old and never confirmed, so it is counted in controls but kept
        // out of reports.
        post("{\"st\":6,\"ln\":\"1\",\"k\":\"stop\",\"t\":" + (now - 120 * MINUTE) + "}");
        post("{\"st\":13,\"ln\":\"7\",\"t\":" + (now - 5 * MINUTE) + ",\"c\":{\"a\":" + (now - 4 * MINUTE)
                + "},\"x\":{\"b\":" + (now - 2 * MINUTE) + ",\"d\":" + (now - MINUTE) + "}}");
        String newer = post("{\"st\":13,\"ln\":\"7\",\"t\":" + (now - MINUTE) + "}");

        // The refresh fetches in the background; waitFor keeps the looper running until a
        // last-update time is set and loading is over.
        click(activity.topBar, "⟳");
        waitFor(() -> activity.lastUpdate > 0 && !activity.loading);
        // controls keeps all four posted records, while reports holds only the two shown, newest
        // first: one minute old before ten minutes old.
        assertEquals(4, activity.controls.size());
        assertEquals(Arrays.asList(newer, older), ids(activity.reports));
        assertEquals(2, activity.listView.getChildCount());
        assertTrue(activity.statusText.getText().toString().startsWith("2 contrôles · mis à jour à"));
        // Row 1 is the older record, shown under its stop's name with an age counted from its
        // time: 10 minutes.
        assertNotNull(find(activity.listView.getChildAt(1), "De Brouckère"));
        assertNotNull(find(activity.listView.getChildAt(1), "il y a 10 min"));
        // The two shown reports are at different stops, so each gets its own map cluster.
        assertEquals(2, activity.lineOverlay.clusters.size());


        Spinner filter = (Spinner) ((ViewGroup) activity.listTab).getChildAt(0);
        filter.setSelection(2);
        idle();
        assertEquals("7", activity.selectedLine.lineName);
        assertEquals(1, activity.listView.getChildCount());
        assertNotNull(find(activity.listView, "Montgomery"));
        filter.setSelection(0);
        idle();
        assertEquals(2, activity.listView.getChildCount());

        // The row is clicked first so that its vote button can then be found and clicked.
        activity.listView.getChildAt(1).performClick();
        idle();
        click(activity.listView.getChildAt(1), "Toujours là");
        waitFor(() -> "Merci, confirmé 👍".equals(ShadowToast.getTextOfLatestToast()));
        // a confirmation renews a report: it comes first again
        waitFor(() -> ((Report) activity.reports.get(0)).confirmCount == 1);
        // The confirmed record now leads, although it was made nine minutes before the other.
        assertEquals(Arrays.asList(older, newer), ids(activity.reports));
        assertTrue(((Report) activity.reports.get(0)).confirmedByMe);
        assertNotNull(find(activity.listView.getChildAt(0), "tu as confirmé"));

        // in a stop's dialog a vote closes the dialog once it is counted
        activity.showStopDialog(activity.stibData.stopById(13));
        AlertDialog stopDialog = ShadowAlertDialog.getLatestAlertDialog();
        click(stopDialog.getWindow().getDecorView(), "Plus là");
        waitFor(() -> "Merci, noté 👋".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(stopDialog.isShowing());
        // a report the user denied leaves the user's list
        waitFor(() -> activity.reports.size() == 1);
        assertEquals(Arrays.asList(older), ids(activity.reports));

        // With the database stopped, the refresh fails and the status shows the retry text. The
        // list keeps its last row, and a vote on that row ends in the failure toast.
        TestSupport.stopDb();
        click(activity.topBar, "⟳");
        waitFor(() -> activity.statusText.getText().toString().equals("⚠ Pas de connexion – nouvel essai dans 30 s"));
        assertEquals(1, activity.listView.getChildCount());
        click(activity.listView.getChildAt(0), "Plus là");
        waitFor(() -> "Déjà voté, ou pas de connexion".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void hiddenReportsFollowTheAgeAndDenyRules() throws Exception {
        MainActivity activity = startPastPromo();
        long now = System.currentTimeMillis();
        // report(time, confirms, confirmTime, denials, denyTime) builds each case, with ages
        // counted in minutes before now.
        Report deniedByMe = report(now - MINUTE, 0, 0, 0, 0);
        deniedByMe.deniedByMe = true;
        Report old = report(now - 61 * MINUTE, 0, 0, 0, 0);
        Report oldButReconfirmed = report(now - 120 * MINUTE, 1, now - 10 * MINUTE, 0, 0);
        // Two denials after one confirmation hide outvoted. confirmedAfterDenials shows that a
        // confirmation after three denials keeps a report, and tiedVotes shows that two against
        // two keeps it too.
        Report outvoted = report(now - 9 * MINUTE, 1, now - 8 * MINUTE, 2, now - 7 * MINUTE);
        Report confirmedAfterDenials = report(now - 9 * MINUTE, 1, now - 6 * MINUTE, 3, now - 7 * MINUTE);
        Report tiedVotes = report(now - 9 * MINUTE, 2, now - 8 * MINUTE, 2, now - 7 * MINUTE);
        // One denial against no confirmation still leaves the report shown.
        Report oneDenial = report(now - 5 * MINUTE, 0, 0, 1, now - 4 * MINUTE);
        // run() is called directly, handing the list to the activity as a fetch result would, with
        // no thread or network.
        new DispatchRunnable(1, activity, new ArrayList<>(Arrays.asList(deniedByMe, old, oldButReconfirmed,
                outvoted, confirmedAfterDenials, tiedVotes, oneDenial))).run();
        // Three reports are hidden: the one denied on this device, the one 61 minutes old, and
        // outvoted. oldButReconfirmed stays because of its confirmation 10 minutes ago. The order
        // matches the later of each report's time and confirmation time: 5, 6, 8 and 10 minutes
        // ago.
        assertEquals(Arrays.asList(oneDenial, confirmedAfterDenials, tiedVotes, oldButReconfirmed), activity.reports);
        // controls still holds all seven records, hidden ones included.
        assertEquals(7, activity.controls.size());
    }

    @Test
    public void reportsAtOneStopOrCloseByShareAMapCluster() throws Exception {
        MainActivity activity = startPastPromo();
        long now = System.currentTimeMillis();
        // Two reports share stop 6, and two others have no stop but positions about 12 m apart.
        Report atStop = report(now - 3 * MINUTE, 0, 0, 0, 0);
        atStop.stopCode = 6;
        Report atStopToo = report(now - MINUTE, 0, 0, 0, 0);
        atStopToo.stopCode = 6;
        Report near = report(now - 2 * MINUTE, 0, 0, 0, 0);
        near.lat = 50.80001;
        near.lon = 4.30001;
        Report nearToo = report(now - 2 * MINUTE, 0, 0, 0, 0);
        nearToo.lat = 50.80010;
        nearToo.lon = 4.30010;
        new DispatchRunnable(1, activity, new ArrayList<>(Arrays.asList(atStop, near, atStopToo, nearToo))).run();
        // Each pair forms one cluster of two.
        assertEquals(2, activity.lineOverlay.clusters.size());
        for (Object item : activity.lineOverlay.clusters) {
            ReportCluster cluster = (ReportCluster) item;
            assertEquals(2, cluster.reports.size());
            if (cluster.reports.contains(atStop)) {
                // The stop cluster takes stop 6's latitude, lists its newest report first and
                // keeps that report's time as its latest.
                assertEquals(50.8509, cluster.latitude, 1e-9);
                assertEquals(atStopToo, cluster.reports.get(0));
                assertEquals(atStopToo.timestamp, cluster.latestTime);
            } else {
                // The other cluster sits at the position of near, the first of its pair in the
                // dispatched list.
                assertEquals(50.80001, cluster.latitude, 1e-9);
            }
        }
    }

    /**
     * POSTs the JSON to the database address set at start, then drops the first nine and last two
     * characters of the reply to leave the new record's id.
     */
    static String post(String json) throws Exception {
        String answer = PromoProvider.httpRequest("POST", System.getProperty("controlebxl.db") + "/reports.json", json);
        return answer.substring(9, answer.length() - 2);
    }

    /**
     * Maps reports to their ids so that orders can be compared as plain lists.
     */
    private static ArrayList<String> ids(ArrayList reports) {
        ArrayList<String> ids = new ArrayList<>();
        for (Object report : reports) ids.add(((Report) report).id);
        return ids;
    }

    private static Report report(long time, int confirms, long confirmTime, int denials, long denyTime) {
        Report report = new Report();
        // The id joins the time and both counts as text: time 1000, one confirmation and three
        // denials give r100013.
        report.id = "r" + time + confirms + denials;
        report.timestamp = time;
        report.confirmCount = confirms;
        report.confirmTime = confirmTime;
        report.denyCount = denials;
        report.denyTime = denyTime;
        return report;
    }
}
