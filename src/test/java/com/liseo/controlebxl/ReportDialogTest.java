/*
 * Robolectric tests of the report dialog opened from the report bar. They cover its line and stop
 * spinners, when the send button is enabled, and the 90-second spacing between posts read from the
 * lastPost preference. They also cover how a failed send is handled and how a stop is preselected
 * from a given stop or from the device location. The helpers open the dialog, pick spinner
 * positions, and collect every Spinner in the dialog's view tree in layout order, so index 0 is
 * the line and index 1 the stop.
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
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import app.support.Report;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportDialogTest {

    @Test
    public void reportAtAStopShowsThanksAndAppearsInTheListAndOnTheMap() throws Exception {
        MainActivity activity = startPastPromo();
        // The alert dialog still open after start is dismissed, so later latest-dialog lookups
        // find only this test's dialogs.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        AlertDialog dialog = open(activity);
        Button send = (Button) find(dialog, "✔  Signaler");
        // Send stays disabled until a line and a stop are both picked.
        assertFalse(send.isEnabled());
        choose(dialog, 1, 6);
        assertTrue(send.isEnabled());
        send.performClick();
        // The send finishes asynchronously, so waitFor polls until the thank-you dialog appears.
        waitFor(() -> find(ShadowAlertDialog.getLatestAlertDialog(), "Bruxelles vous aime") != null);
        assertFalse(dialog.isShowing());
        // A successful post stamps lastPost, which the 90-second rule in the next test reads.
        assertTrue(activity.prefs.getLong("lastPost", 0) > 0);
        waitFor(() -> activity.reports.size() == 1);
        // The sent report comes back into activity.reports with the chosen stop, line name and
        // device id, and shows in the list and as one map cluster.
        Report report = (Report) activity.reports.get(0);
        assertEquals(6, report.stopCode);
        assertEquals("1", report.line);
        assertEquals(activity.deviceId, report.device);
        assertNotNull(find(activity.listView, "De Brouckère"));
        assertEquals(1, activity.lineOverlay.clusters.size());

        // The thank-you's return button switches to the list tab.
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Retourner à la liste");
        assertEquals(View.VISIBLE, activity.listTab.getVisibility());
    }

    @Test
    public void aSecondReportWithin90sOnlyShowsTheStatusAndAFailedSendGivesTheButtonBack() throws Exception {
        MainActivity activity = startPastPromo();
        // lastPost 30 s ago is inside the 90 s window, so a send only reveals the status text,
        // leaving the dialog open and the button enabled.
        activity.prefs.edit().putLong("lastPost", System.currentTimeMillis() - 30_000).apply();
        AlertDialog dialog = open(activity);
        choose(dialog, 3, 4);
        TestSupport.click(dialog.getWindow().getDecorView(), "✔  Signaler");
        assertEquals(View.VISIBLE, find(dialog, "90 secondes").getVisibility());
        assertTrue(dialog.isShowing());
        assertTrue(find(dialog, "✔  Signaler").isEnabled());

        // 91 s ago is past the window; with the database stopped, this send will fail.
        activity.prefs.edit().putLong("lastPost", System.currentTimeMillis() - 91_000).apply();
        TestSupport.stopDb();
        // While the send waits its turn, the stop goes back to the prompt; the failure gives the
        // button back all the same, and a tap on it then sends nothing.
        CountDownLatch hold = new CountDownLatch(1);
        // The latch blocks this task, and the send queued after it cannot run until countDown
        // below.
        activity.executor.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        TestSupport.click(dialog.getWindow().getDecorView(), "✔  Signaler");
        // Position 0 of the stop spinner is the prompt, so the stop is cleared while the send is
        // still pending.
        spinners(dialog).get(1).setSelection(0);
        idle();
        hold.countDown();
        // The failure toast comes from the send once it runs; waitFor polls for it.
        waitFor(() -> "Envoi impossible (connexion ?)".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find(dialog, "✔  Signaler").isEnabled());
        assertTrue(dialog.isShowing());
        // Clearing the recorded toasts lets the null check below show whether the next tap
        // produced any.
        ShadowToast.reset();
        Button send = (Button) find(dialog, "✔  Signaler");
        send.performClick();
        // The pause gives any send started by the tap time to run before the looper is idled.
        Thread.sleep(200);
        idle();
        // With the stop at the prompt, the tap sends nothing: the button text is unchanged and no
        // toast appears.
        assertEquals("✔  Signaler", send.getText().toString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGivenStopOrTheNearestWithin1500mIsPreselected() throws Exception {
        MainActivity activity = startPastPromo();
        // A given stop preselects its line at position 1 and that stop at position 13 of the stop
        // spinner.
        activity.showReportDialog(activity.stibData.stopById(13));
        idle();
        ArrayList<Spinner> spinners = spinners(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, spinners.get(0).getSelectedItemPosition());
        assertEquals(13, spinners.get(1).getSelectedItemPosition());

        // A fix at 50.8460, 4.3580 lets picking a line preselect that line's nearest stop within
        // 1500 m.
        activity.location = new Location("gps");
        activity.location.setLatitude(50.8460);
        activity.location.setLongitude(4.3580);
        AlertDialog dialog = open(activity);
        choose(dialog, 1, -1);
        assertEquals(7, spinners(dialog).get(1).getSelectedItemPosition());
        choose(dialog, 2, -1);
        assertEquals(0, spinners(dialog).get(1).getSelectedItemPosition());
    }

    private static AlertDialog open(MainActivity activity) {
        click(activity.reportBar, "Signaler un contrôle");
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Picks a line (spinner position) and, unless -1, a stop of it. */
    private static void choose(AlertDialog dialog, int line, int stop) {
        ArrayList<Spinner> spinners = spinners(dialog);
        spinners.get(0).setSelection(line);
        // idle() after the line change lets the stop spinner be refilled before a stop is picked
        // from it.
        idle();
        if (stop >= 0) {
            spinners.get(1).setSelection(stop);
            idle();
        }
    }

    private static ArrayList<Spinner> spinners(AlertDialog dialog) {
        ArrayList<Spinner> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), found);
        return found;
    }

    /**
     * Depth-first walk with each parent checked before its children, so spinners are collected in
     * layout order.
     */
    private static void collect(View view, ArrayList<Spinner> found) {
        if (view instanceof Spinner) found.add((Spinner) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }
}
