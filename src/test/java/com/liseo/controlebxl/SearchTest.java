/*
 * Drives the search dialog opened with 🔍. Queries are typed into its focused field, and results
 * are read back from the list adapter as TransitLine and Stop items. The tests check which lines
 * and stops match and in what order, and which nearest stops an empty query lists once a location
 * is known. They also check what picking a stop or a line does to the map.
 */
package com.liseo.controlebxl;

import static com.liseo.controlebxl.TestSupport.click;
import static com.liseo.controlebxl.TestSupport.find;
import static com.liseo.controlebxl.TestSupport.idle;
import static com.liseo.controlebxl.TestSupport.startPastPromo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.location.Location;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.support.Stop;
import app.support.TransitLine;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.core.model.LatLong;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Set by open() and read by list() and search(), so open() must come first.
     */
    private AlertDialog dialog;

    @Test
    public void searchFindsLinesAndStopsAndOpensThem() throws Exception {
        MainActivity activity = startPastPromo();
        open(activity);
        assertEquals("[7, 71]", names(search("tram 7")));
        assertEquals("[92]", names(search("9")));
        assertEquals("[De Brouckère]", names(search("  de brouckere")));

        ListView list = list();
        // Picking the stop closes the dialog, centres the map on it at zoom 16 and opens its
        // dialog with the report button.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(new LatLong(50.8509, 4.3523), activity.mapView.getModel().mapViewPosition.getCenter());
        assertEquals(16, activity.mapView.getModel().mapViewPosition.getZoomLevel());
        assertNotNull(find(ShadowAlertDialog.getLatestAlertDialog(), "Signaler un contrôle ici"));

        open(activity);
        search("tram 7");
        // A line is picked with no view at all, and it becomes the overlay's selected line.
        list().performItemClick(null, 0, 0);
        assertEquals("7", activity.lineOverlay.selectedLine.lineName);
    }

    @Test
    public void strongMatchesComeFirstAndAnEmptyQueryListsTheNearestStops() throws Exception {
        MainActivity activity = startPastPromo();
        open(activity);
        ArrayList<Object> found = search("ar");
        // Only the first three results are checked: two titles starting with ar, then one with ar
        // inside.
        assertEquals("[Arts-Loi, Arsenal, Gare de l'Ouest]", names(new ArrayList<>(found.subList(0, 3))));
        assertEquals("[Arts-Loi]", names(search("kunst")));
        // Without a known location, an empty query lists nothing.
        assertEquals(0, search("").size());

        activity.location = new Location("gps");
        activity.location.setLatitude(50.8453);
        activity.location.setLongitude(4.3572);
        // With a location set, the empty query lists ten stops, nearest first, and the second row
        // shows its distance, 323 m.
        found = search("");
        assertEquals(10, found.size());
        assertEquals("Gare Centrale", ((Stop) found.get(0)).title);
        assertEquals("Royale", ((Stop) found.get(1)).title);
        assertNotNull(find(list().getAdapter().getView(1, null, list()), "323 m"));
    }

    private void open(MainActivity activity) {
        click(activity.topBar, "🔍");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
    }

    private ListView list() {
        // The focused view is the query field, and the list is the second child of its parent, so
        // this lookup depends on that layout.
        return (ListView) ((ViewGroup) dialog.getWindow().getDecorView().findFocus().getParent()).getChildAt(1);
    }

    private ArrayList<Object> search(String query) {
        ((EditText) dialog.getWindow().getDecorView().findFocus()).setText(query);
        idle();
        ListAdapter adapter = list().getAdapter();
        ArrayList<Object> found = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) found.add(adapter.getItem(i));
        return found;
    }

    private static String names(ArrayList<Object> found) {
        ArrayList<String> names = new ArrayList<>();
        for (Object item : found) {
            // Any item that is not a TransitLine is taken as a Stop.
            names.add(item instanceof TransitLine ? ((TransitLine) item).lineName : ((Stop) item).title);
        }
        return names.toString();
    }
}
