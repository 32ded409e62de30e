/*
 * Robolectric tests of the map tab and its LineOverlay. They cover mode filters and zoom buttons,
 * taps on stops and report clusters, the followed-line bar with its stops list, and the zoom rules
 * that decide which stops show, plus a native-graphics draw checked pixel by pixel. Reports reach
 * the activity when a DispatchRunnable with code 1 and a list is run directly. Stops are looked up
 * by id in stibData, and the tests read or set overlay fields such as activeTypes and selectedLine
 * to reach each case.
 */
package com.liseo.controlebxl;

import static com.liseo.controlebxl.TestSupport.click;
import static com.liseo.controlebxl.TestSupport.find;
import static com.liseo.controlebxl.TestSupport.idle;
import static com.liseo.controlebxl.TestSupport.startPastPromo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.support.Stop;
import app.support.DispatchRunnable;
import app.support.LineOverlay;
import app.support.Report;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.core.util.MercatorProjection;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void modeFiltersAreKeptAcrossStartsAndZoomButtonsZoom() throws Exception {
        MainActivity activity = startPastPromo();
        click(activity.topBar.getRootView(), "Carte");
        assertEquals(View.VISIBLE, activity.mapTab.getVisibility());
        click(activity.mapTab, "N");
        click(activity.mapTab, "B");
        // Each tap toggles one mode letter; after tapping N and B the active set is M, T and N, so
        // N ended on and B off.
        assertEquals(new HashSet<>(Arrays.asList('M', 'T', 'N')), activity.lineOverlay.activeTypes);
        // An inactive mode's button text takes 0xFF667085, while an active one takes 0xFFFFFFFF,
        // as N shows in the new activity below.
        assertEquals(0xFF667085, find(activity.mapTab, "B").getCurrentTextColor());

        // A second MainActivity built from scratch reads the same active set, so the filter is
        // stored outside the activity instance.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(new HashSet<>(Arrays.asList('M', 'T', 'N')), again.lineOverlay.activeTypes);
        assertEquals(0xFFFFFFFF, find(again.mapTab, "N").getCurrentTextColor());

        // One + gives 14 and two − give 12, so each tap moves one level from a start of 13.
        click(activity.mapTab, "+");
        assertEquals(14, activity.mapView.getModel().mapViewPosition.getZoomLevel());
        click(activity.mapTab, "−");
        click(activity.mapTab, "−");
        assertEquals(12, activity.mapView.getModel().mapViewPosition.getZoomLevel());
    }

    @Test
    public void tappingAStopOrAReportClusterOpensItsDialog() throws Exception {
        MainActivity activity = startPastPromo();
        // Stop 6 is the one the cluster dialog below names De Brouckère.
        Stop brouckere = activity.stibData.stopById(6);
        // A tap at the stop's exact position is consumed (true) and opens its stop dialog; the
        // null point arguments are enough here.
        assertTrue(activity.lineOverlay.onTap(new LatLong(brouckere.latitude, brouckere.longitude), null, null));
        AlertDialog stopDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(find(stopDialog, "Aucun contrôle signalé ici"));
        assertNotNull(find(stopDialog, "Signaler un contrôle ici"));
        stopDialog.dismiss();

        Report report = new Report();
        report.id = "r1";
        report.stopCode = 6;
        report.line = "1";
        report.timestamp = System.currentTimeMillis();
        // Running the DispatchRunnable with code 1 and a one-report list installs the report,
        // which groups into a cluster at stop 6.
        new DispatchRunnable(1, activity, new ArrayList<>(Arrays.asList(report))).run();
        // 0.0001° of latitude is about 11 m, still close enough for the tap to hit the cluster.
        assertTrue(activity.lineOverlay.onTap(new LatLong(brouckere.latitude + 0.0001, brouckere.longitude), null, null));
        AlertDialog cluster = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(find(cluster, "🚨 De Brouckère"));
        assertNotNull(find(cluster, "Toujours là"));
        // After the positive button (Toujours là) the looper runs, and the latest alert dialog
        // then shows the 👍 0 line.
        cluster.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(find(ShadowAlertDialog.getLatestAlertDialog(), "👍 0"));

        // A tap at 50.70, 4.20, near no stop or cluster, returns false and leaves the tap
        // unconsumed.
        assertFalse(activity.lineOverlay.onTap(new LatLong(50.70, 4.20), null, null));
    }

    @Test
    public void aBadgeFollowsItsLineWhoseStopsListCountsReports() throws Exception {
        MainActivity activity = startPastPromo();
        Report report = new Report();
        report.id = "r1";
        report.stopCode = 34;
        report.timestamp = System.currentTimeMillis();
        new DispatchRunnable(1, activity, new ArrayList<>(Arrays.asList(report))).run();
        activity.showStopDialog(activity.stibData.stopById(34));
        AlertDialog stopDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping the 92 badge follows that line: the stop dialog closes, selectedLine is set, and
        // the line bar and map tab show.
        click(stopDialog.getWindow().getDecorView(), "92");
        assertFalse(stopDialog.isShowing());
        assertEquals("92", activity.lineOverlay.selectedLine.lineName);
        assertEquals(View.VISIBLE, activity.lineBar.getVisibility());
        assertEquals(View.VISIBLE, activity.mapTab.getVisibility());

        click(activity.lineBar, "Arrêts");
        AlertDialog stops = ShadowAlertDialog.getLatestAlertDialog();
        // The stops list titles the line with its mode and end points, and marks the single
        // reported stop with 🚨 1.
        assertNotNull(find(stops, "Tram 92 : SCHAERBEEK GARE → FORT-JACO"));
        assertNotNull(find(stops, "🚨 1"));
        // Tapping a stop in the list opens that stop's dialog, which contains Koning.
        click(stops.getWindow().getDecorView(), "Royale");
        assertNotNull(find(ShadowAlertDialog.getLatestAlertDialog(), "Koning"));

        // ✕ stops following the line and hides its bar.
        click(activity.lineBar, "✕");
        assertNull(activity.lineOverlay.selectedLine);
        assertEquals(View.GONE, activity.lineBar.getVisibility());
    }

    @Test
    public void stopsShowByZoomModeAndFollowedLine() throws Exception {
        MainActivity activity = startPastPromo();
        LineOverlay overlay = activity.lineOverlay;
        Stop metro = activity.stibData.stopById(12);
        Stop tram = activity.stibData.stopById(23);
        Stop bus = activity.stibData.stopById(43);
        // Zoom thresholds by mode: the metro stop shows at 11, the tram stop from 13 but not at
        // 12, the bus stop from 15 but not at 14.
        assertTrue(overlay.isVisible(metro, (byte) 11));
        assertFalse(overlay.isVisible(tram, (byte) 12));
        assertTrue(overlay.isVisible(tram, (byte) 13));
        assertFalse(overlay.isVisible(bus, (byte) 14));
        assertTrue(overlay.isVisible(bus, (byte) 15));

        overlay.activeTypes = new HashSet<>(Arrays.asList('T', 'B'));
        // Without M in activeTypes, metro stop 12 is hidden even at zoom 18, while stop 13 stays
        // visible under the same filter.
        assertFalse(overlay.isVisible(metro, (byte) 18));
        assertTrue(overlay.isVisible(activity.stibData.stopById(13), (byte) 18));

        overlay.selectedLine = activity.stibData.linesByName.get("71");
        assertTrue(overlay.isVisible(bus, (byte) 10));
        assertFalse(overlay.isVisible(metro, (byte) 14));
        assertTrue(overlay.isVisible(metro, (byte) 15));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMapDrawsLinesStopsThePositionAndReportsByAge() throws Exception {
        MainActivity activity = startPastPromo();
        LineOverlay overlay = activity.lineOverlay;
        Report report = new Report();
        report.id = "r1";
        report.stopCode = 6;
        // The report is 20 minutes old; its marker colour depends on age, and the first pixel
        // check below reads it.
        report.timestamp = System.currentTimeMillis() - 20 * 60_000L;
        new DispatchRunnable(1, activity, new ArrayList<>(Arrays.asList(report))).run();
        // latValue and lonValue place the position marker, which the second pixel check reads at
        // the same point.
        overlay.latValue = 50.8453;
        overlay.lonValue = 4.3572;
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        // At zoom 15 with 256-pixel tiles the world is 256·2^15 = 8 388 608 pixels wide; origin
        // puts 50.8480, 4.3600 at the bitmap's centre (300, 200).
        long mapSize = MercatorProjection.getMapSize((byte) 15, 256);
        Point origin = new Point(MercatorProjection.longitudeToPixelX(4.3600, mapSize) - 300,
                MercatorProjection.latitudeToPixelY(50.8480, mapSize) - 200);
        // The overlay draws into the 600×400 bitmap through a mapsforge graphic context wrapping
        // its Canvas.
        overlay.draw(null, (byte) 15, AndroidGraphicFactory.createGraphicContext(new Canvas(bitmap)), origin, null);
        // The four checks read the report marker, the position marker, a white point and a
        // line-coloured point, each as an exact ARGB value.
        assertEquals(0xFFF79009, pixel(bitmap, origin, mapSize, 50.8509, 4.35187));
        assertEquals(0xFF2E90FA, pixel(bitmap, origin, mapSize, 50.8453, 4.3572));
        assertEquals(0xFFFFFFFF, pixel(bitmap, origin, mapSize, 50.8452, 4.3697));
        assertEquals(0xFFC4008F, pixel(bitmap, origin, mapSize, 50.84505, 4.36715));
    }

    /**
     * Maps a coordinate to the bitmap pixel with the same projection and origin as the draw; the
     * int casts truncate toward zero.
     */
    private static int pixel(Bitmap bitmap, Point origin, long mapSize, double latitude, double longitude) {
        return bitmap.getPixel((int) (MercatorProjection.longitudeToPixelX(longitude, mapSize) - origin.x),
                (int) (MercatorProjection.latitudeToPixelY(latitude, mapSize) - origin.y));
    }
}
